/*
 * Shows the log of push messages as a list, loaded through one unparameterised GET to
 * "/app/push/log". The adapter builds the request, makes one AppPushNoticeCell per record and
 * supplies the empty-list text. A tap gets the record at that position back from the adapter and
 * hands it to ActivityDispatchCenter to open the next screen.
 */
package com.telnonix.seqi.fragment;

import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.AppPushNoticeCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

public class AppPushNoticeFragment extends TelnonixListFragment {

	@Override
	protected RecordAdapter newAdapter() {
		// The fragment serves as both row listener and progress, and the requests use the
		// fragment's own queue.
		return new AppPushNoticeAdapter(this, this.antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// The cast holds because newAdapter always returns this inner type.
		AppPushNoticeAdapter appPushNoticeAdapter = (AppPushNoticeAdapter) this.getAdapterOf();
		Record record = appPushNoticeAdapter.recordOfIndexPath(indexPath);
		// The whole record is passed on rather than one field, so any field it carries is
		// available to the navigation call.
		ActivityDispatchCenter.autoNavToWith(this.getContext(), record);
	}

	public class AppPushNoticeAdapter extends GetListAdapter {

		public AppPushNoticeAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		protected AntsGet newGet() {
			// Unlike the paged reply list, this plain AntsGet sends no parameters.
			AntsGet antsGet = new AntsGet();
			antsGet.setUrl("/app/push/log");
			return antsGet;
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(AppPushNoticeCell.class, parent, R.layout.cell_app_push_notice);
		}

		@Override
		protected String emptyStr() {
			return "没有通知";
		}

	}
}
