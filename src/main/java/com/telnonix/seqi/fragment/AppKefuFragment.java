/*
 * Shows a one-section menu of three fixed rows, each opening a different kind of support on tap.
 * The adapter reads its row count and labels from the navs array, and onItemClick uses the same
 * indexes. Row 0 checks login, fetches the list of available agents from "/app/cs" and shows them
 * in a picker dialog; picking one opens an IM conversation with that agent. Row 1 opens a help
 * page in a web view, and row 2 starts the feedback activity.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnonix.ants.Ants;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.SimpleSectionAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.AppFeedbackActivity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.KeFuZhongXinCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.im.Ims;

import java.util.List;

import org.nutz.lang.Lang;

public class AppKefuFragment extends TelnonixSectionFragment {
	/**
	 * The order fixes behaviour: onItemClick maps positions 0, 1 and 2 to these labels, so
	 * reordering them means changing that method too.
	 */
	private String[] navs = { "在线客服", "帮助中心", "意见反馈" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new KeFuZhongXinAdapter(this);
	}

	/**
	 * Runs only for a signed-in user: if requireLogin throws, the method returns quietly and no
	 * request is sent.
	 */
	private void kefuInfo() {
		UserService userService = UserService.service(getContext());
		try {
			userService.requireLogin();
		} catch (Exception e) {
			return;
		}

		AntsGet antsGet = new AntsGet();
		antsGet.setUrl("/app/cs");
		// A PostProgress tied to this context is shown while the request runs.
		antsGet.setProgress(new PostProgress(getContext(), null));
		antsGet.setResponse(new BurroPostResponse() {

			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				if (success) {
					// Nothing happens on failure; on success the "rows" list from the response
					// data goes to the dialog builder.
					makeCsDialog(data.getRecordList("rows"));
				}
			}
		});
		antsGet.setAntsQueue(this.antsQueue());
		antsGet.request();
	}

	/**
	 * The list is final so the click listener can read it later; the dialog's items and the rows
	 * share the same indexes.
	 */
	private void makeCsDialog(final List<Record> rows) {
		// A null or empty agent list shows no dialog at all.
		if (Lang.isEmpty(rows)) {
			return;
		}
		String[] items = new String[rows.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = rows.get(i).getString("member_name");
		}

		final NormalListDialog normalListDialog = new NormalListDialog(getContext(), items);
		normalListDialog.title("在线客服(9:00-17:00)");
		normalListDialog.layoutAnimation(null);
		normalListDialog.setOnOperItemClickL(new OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				normalListDialog.dismiss();
				// The clicked position indexes straight back into rows, e.g. the third name shown
				// maps to rows.get(2) and its "member_id".
				String memberId = rows.get(position).getString("member_id");
				Ims.toConversation(getContext(), memberId, null);
			}
		});
		normalListDialog.show();
	}

	public class KeFuZhongXinAdapter extends SimpleSectionAdapter {

		public KeFuZhongXinAdapter(RecyclerViewListener onRecyclerViewListener) {
			super(onRecyclerViewListener);
		}

		@Override
		public int getRowCountInSection(int sectionIndex) {
			// Every section reports the same three rows, and getSectionCount limits the menu to
			// one section.
			return navs.length;
		}

		@Override
		public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
			KeFuZhongXinCell cell = SimpleViewHolder.viewHolder(holder);
			cell.setText(navs[indexPath.getRow()]);
		}

		@Override
		public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(KeFuZhongXinCell.class, parent, R.layout.cell_kefuzhongxin);
		}

		public void onItemClick(int position) {
			if (position == 0) {
				kefuInfo();
			}
			if (position == 1) {
				// The help page URL is built from the app's server host, so it follows whatever
				// host Ants is set to.
				ActivityDispatchCenter.openWebview(AppKefuFragment.this.getContext(), Ants.HOST() + "/app/at?tag=帮助中心", "帮助中心");
			}
			if (position == 2) {
				AppKefuFragment.this.startActivity(AppFeedbackActivity.class);
			}
			// The base handler still runs after the row-specific action, for every position.
			super.onItemClick(position);
		}

		public boolean hasFootViewInSection(int sectionIndex) {
			return super.hasFootViewInSection(sectionIndex);
		}

		public boolean hasHeadViewInSection(int sectionIndex) {
			return super.hasHeadViewInSection(sectionIndex);
		}

		public int getSectionCount() {
			return 1;
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {

		}

	}
}
