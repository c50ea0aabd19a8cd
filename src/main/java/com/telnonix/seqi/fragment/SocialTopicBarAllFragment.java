/*
 * Shows every topic bar in one list without paging, fetched from "/app/tb/topic/bar/list". Each
 * bar is drawn as a TopicClassCell, and tapping one opens that bar through ActivityDispatchCenter.
 * Each response replaces the adapter's data with its "bars" array, and the section divider is
 * indented by 58dp.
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
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.TopicClassCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

import java.util.List;

public class SocialTopicBarAllFragment extends TelnonixListFragment {

	@Override
	protected RecordAdapter newAdapter() {
		return new SocialTopicBarAllAdapter(this, antsQueue(), this);
	}
	
	

	@Override
	public void onItemClick(IndexPath indexPath) {
		SocialTopicBarAllAdapter adapter=(SocialTopicBarAllAdapter) getAdapterOf();
		ActivityDispatchCenter.openTopicBar(getContext(), adapter.recordOfIndexPath(indexPath));
	}



	@Override
	protected void decorationRecyclerView() {
		// The 58dp inset is converted to pixels once and then returned for every index path.
		final int ext=AppUtils.dip2px(getContext(), 58);
		getRecyclerView().addItemDecoration(new SectionDecoration(getContext()){
			protected int extLeft(IndexPath indexPath) {
				return ext;
			};
		});
	}


	public class SocialTopicBarAllAdapter extends GetListAdapter {

		public SocialTopicBarAllAdapter(RecyclerViewListener onItemClickListener, AntsQueue antsQueue,
				Progress progress) {
			super(onItemClickListener, antsQueue, progress);
		}

		@Override
		protected AntsGet newGet() {
			AntsGet get = new AntsGet();
			get.setUrl("/app/tb/topic/bar/list");
			return get;
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
			return SimpleViewHolder.newViewHolder(TopicClassCell.class,parent,R.layout.cell_topic_class);
		}

		@Override
		protected void adapterData(Record root) {
			// The list is cleared first, so a refresh replaces the current bars instead of adding
			// duplicates after them.
			clearDatas();
			List<Record> datas=root.getRecordList("bars");
			// The bars from the response are added as they are, with no extra processing per
			// record.
			getDatas().addAll(datas);
		}

		@Override
		protected String emptyStr() {
			return "网络走丢了,刷新一下呗";
		}

	}

}
