package com.telnonix.seqi.fragment;

import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.TopicCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

/**
 * The 首页 tab: the newest topics; a tap opens one.
 */
public class HomeExtExtFragment extends TelnonixListFragment {

	@Override
	protected RecordAdapter newAdapter() {
		return new HomeAdapter(this, antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		HomeAdapter adapter = (HomeAdapter) getAdapterOf();
		ActivityDispatchCenter.openTopicDetail(getActivity(), adapter.recordOfIndexPath(indexPath), false);
	}

	public class HomeAdapter extends GetListAdapter {

		public HomeAdapter(RecyclerViewListener listener, AntsQueue antsQueue, Progress progress) {
			super(listener, antsQueue, progress);
		}

		@Override
		protected AntsGet newGet() {
			AntsGet get = new AntsGet();
			get.setUrl("/app/home");
			return get;
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(TopicCell.class, parent, R.layout.cell_topic);
		}

		@Override
		protected String emptyStr() {
			return "还没有帖子";
		}
	}
}
