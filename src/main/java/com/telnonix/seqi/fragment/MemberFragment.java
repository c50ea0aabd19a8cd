/*
 * Shows the member tab in two sections: section 0 is one header row and section 1 has one row per
 * ROWS label. load clears member, redraws, and when logged in fetches /app/member/info, whose body
 * becomes member. The header shows the name and gold when member is set and a login prompt
 * otherwise. A tap on the header opens login or the profile; a tap in section 1 opens the SCREENS
 * entry at the same index, asking for a login first for rows before OPEN_ROWS.
 */
package com.telnonix.seqi.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleSectionAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.AppKefuActivity;
import com.telnonix.seqi.AppSettingActivity;
import com.telnonix.seqi.MemberCashActivity;
import com.telnonix.seqi.MemberCollectionActivity;
import com.telnonix.seqi.MemberDtActivity;
import com.telnonix.seqi.MemberGoldLogActivity;
import com.telnonix.seqi.MemberHuoDongActivity;
import com.telnonix.seqi.MemberLoginActivity;
import com.telnonix.seqi.MemberOrderActivity;
import com.telnonix.seqi.MemberPayActivity;
import com.telnonix.seqi.MemberPayLogActivity;
import com.telnonix.seqi.MemberProfileAcivity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.KeFuZhongXinCell;
import com.telnonix.seqi.cell.MemberInfoBaseCell;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.UserService;

/**
 * The 我 tab: the logged-in member (or a row to log in) above the member's own screens. Reloads
 * when the screen resumes and when the login (event 100) or the profile (event 200) changes.
 */
public class MemberFragment extends TelnonixSectionFragment {

	/**
	 * ROWS and SCREENS are parallel, so index i labels and opens the same screen; both must change
	 * together.
	 */
	private static final String[] ROWS = { "个人资料", "我的奇币", "提现", "充值", "充值记录", "我的动态", "我创建的活动", "我参与的活动", "我的收藏",
			"我的订单", "客服中心", "设置" };
	/**
	 * MemberHuoDongActivity appears twice, once for the created list and once for the joined list;
	 * onItemClick tells them apart by label.
	 */
	private static final Class<?>[] SCREENS = { MemberProfileAcivity.class, MemberGoldLogActivity.class, MemberCashActivity.class,
			MemberPayActivity.class, MemberPayLogActivity.class, MemberDtActivity.class, MemberHuoDongActivity.class,
			MemberHuoDongActivity.class, MemberCollectionActivity.class, MemberOrderActivity.class, AppKefuActivity.class,
			AppSettingActivity.class };
	/** Rows from here on need no login. */
	private static final int OPEN_ROWS = 10;

	/**
	 * Null while logged out, before the fetch answers, or when it fails; the header reads it on
	 * every bind.
	 */
	private Record member;

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new MemberAdapter(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so a login or profile change made on another screen shows up
		// here.
		load();
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		if (event.getCode() == 100 || event.getCode() == 200) {
			load();
		}
	}

	private void load() {
		// Cleared first, so the header shows the login prompt until the answer arrives, and stays
		// that way when logged out.
		member = null;
		getAdapterOf().notifyDataSetChanged();
		if (!UserService.service(getActivity()).isLogin()) {
			return;
		}
		AntsGet get = new AntsGet();
		get.setUrl("/app/member/info");
		get.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				// A failed answer leaves member null, so the header falls back to the login
				// prompt.
				member = success ? data : null;
				getAdapterOf().notifyDataSetChanged();
			}
		});
		get.setAntsQueue(antsQueue());
		get.request();
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		if (indexPath.getSection() == 0) {
			// member decides here, not the login flag, so a logged-in member whose info has not
			// arrived opens the login screen.
			startActivity(member == null ? MemberLoginActivity.class : MemberProfileAcivity.class);
			return;
		}
		int row = indexPath.getRow();
		// With OPEN_ROWS at 10, rows 0 to 9 need a login, while 客服中心 and 设置 (rows 10 and 11) do
		// not.
		if (row < OPEN_ROWS) {
			try {
				UserService.service(getActivity()).requireLogin();
			} catch (Exception e) {
				return;
			}
		}
		Intent intent = new Intent(getActivity(), SCREENS[row]);
		// Example: row 7, 我参与的活动, sends type 1 and row 6 sends type 0; both pass their label as
		// the title.
		if (SCREENS[row] == MemberHuoDongActivity.class) {
			intent.putExtra("type", "我参与的活动".equals(ROWS[row]) ? 1 : 0).putExtra(TelnonixActivity._TITLE, ROWS[row]);
		}
		startActivity(intent);
	}

	public class MemberAdapter extends SimpleSectionAdapter {

		public MemberAdapter(RecyclerViewListener listener) {
			super(listener);
		}

		@Override
		public int getSectionCount() {
			return 2;
		}

		@Override
		public int getRowCountInSection(int section) {
			return section == 0 ? 1 : ROWS.length;
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			// The section number is the view type, so onCreateCellViewHolder makes a
			// MemberInfoBaseCell for section 0 and a KeFuZhongXinCell for section 1.
			indexPath.setType(indexPath.getSection());
		}

		@Override
		protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return type == 0 ? SimpleViewHolder.newViewHolder(MemberInfoBaseCell.class, parent, R.layout.cell_member_info_base)
					: SimpleViewHolder.newViewHolder(KeFuZhongXinCell.class, parent, R.layout.cell_kefuzhongxin);
		}

		@Override
		public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
			if (indexPath.getSection() == 1) {
				SimpleViewHolder.<KeFuZhongXinCell>viewHolder(holder).setText(ROWS[indexPath.getRow()]);
			} else if (member == null) {
				SimpleViewHolder.<MemberInfoBaseCell>viewHolder(holder).setText("登录/注册", "登录后查看你的奇币和动态");
			} else {
				SimpleViewHolder.<MemberInfoBaseCell>viewHolder(holder).setText(member.getString("member_name"),
						"奇币 " + member.getInt("member_gold"));
			}
		}
	}
}
