/*
 * Shows the signed-in member's received replies as a paged list, and opens the related detail
 * screen when one is tapped. The inner adapter builds the paged GET request, creates one
 * DtReplyCell per record and supplies the empty-list text. The fragment acts as both row listener
 * and progress for that adapter. The item click reads back the record the adapter loaded at the
 * tapped position.
 */
package com.telnonix.seqi.fragment;

import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.DtReplyCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.UserService;

public class AppDtReplyNoticeFragment extends TelnonixListFragment {

	@Override
	protected RecordAdapter newAdapter() {
		// The fragment is passed twice, as the row listener and as the Progress for requests,
		// alongside the fragment's own request queue.
		return new AppPushNoticeAdapter(this, this.antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// The cast holds because newAdapter is the only place the adapter is made, and it always
		// returns this inner type.
		AppPushNoticeAdapter appPushNoticeAdapter = (AppPushNoticeAdapter) this.getAdapterOf();
		Record record = appPushNoticeAdapter.recordOfIndexPath(indexPath);
		// Only the record's "dt_id" field is forwarded, with null as the third argument.
		ActivityDispatchCenter.openDtDetail(this.getContext(), record.getString("dt_id"), null);
	}

	public class AppPushNoticeAdapter extends GetPagerAdapter {

		public AppPushNoticeAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		protected PagerGet newGet() {
			PagerGet antsGet = new PagerGet();
			antsGet.setUrl("/app/tb/reply/member/dt");
			// The member id is read when the request object is built, so the list is scoped to
			// whoever is signed in at that moment.
			antsGet.param("member_id", UserService.service(AppDtReplyNoticeFragment.this.getContext()).getMemberId());
			return antsGet;
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(DtReplyCell.class, parent, R.layout.cell_dtxq_pinglun);
		}

		@Override
		protected String emptyStr() {
			// Text shown when the server returns no rows.
			return "没有收到任何评论";
		}

	}
}
