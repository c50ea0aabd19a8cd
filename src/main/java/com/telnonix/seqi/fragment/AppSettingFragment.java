/*
 * Shows two settings rows in one section, both drawn with KeFuZhongXinCell. Row 0 needs a login
 * and opens MemberSafeActivity. Any other row asks for confirmation and then posts /app/logout. On
 * a successful logout the login flag is cleared, the saved account is overwritten with an empty
 * one, event 100 is posted on EventBus, and the screen closes.
 */
package com.telnonix.seqi.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleSectionAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.MemberSafeActivity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.KeFuZhongXinCell;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.UserService;

import de.greenrobot.event.EventBus;

/**
 * Settings: account safety, and logging out (which also forgets the saved account, so it is not
 * logged in again on its own).
 */
public class AppSettingFragment extends TelnonixSectionFragment {

	/**
	 * The row index is the position in this array, and onItemClick relies on row 0 being 账号与安全.
	 */
	private static final String[] ROWS = { "账号与安全", "退出登录" };

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new SettingAdapter(this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// Only row 0 is tested; every other row, here only 退出登录, goes to the logout confirmation.
		if (indexPath.getRow() == 0) {
			try {
				UserService.service(getActivity()).requireLogin();
			} catch (Exception e) {
				return;
			}
			startActivity(MemberSafeActivity.class);
		} else {
			getTelnonixActivity().confirm("确定退出登录？", new OnBtnClickL() {
				@Override
				public void onBtnClick(BaseDialog<?> dialog) {
					// The dialog is closed before the post starts.
					dialog.superDismiss();
					logout();
				}
			});
		}
	}

	private void logout() {
		AntsPost post = new AntsPost();
		post.setUrl("/app/logout");
		post.setProgress(new PostProgress(getActivity(), null));
		post.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				// The server's message is shown whether or not the logout succeeded; on failure
				// nothing stored changes.
				getTelnonixActivity().tips(msg);
				if (success) {
					UserService userService = UserService.service(getActivity());
					userService.setLogin(false);
					// With every field null, isValid is false for the stored account.
					userService.saveAccount(new UserService.SimpleAccount(null, null, null));
					// Event 100 is the login-change code that MemberFragment reloads on.
					EventBus.getDefault().post(BurroEvent.event(100));
					getActivity().finish();
				}
			}
		});
		post.setAntsQueue(antsQueue());
		post.request();
	}

	public class SettingAdapter extends SimpleSectionAdapter {

		public SettingAdapter(RecyclerViewListener listener) {
			super(listener);
		}

		@Override
		public int getRowCountInSection(int section) {
			// One section, with one row per label.
			return ROWS.length;
		}

		@Override
		protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(KeFuZhongXinCell.class, parent, R.layout.cell_kefuzhongxin);
		}

		@Override
		public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
			SimpleViewHolder.<KeFuZhongXinCell>viewHolder(holder).setText(ROWS[indexPath.getRow()]);
		}
	}
}
