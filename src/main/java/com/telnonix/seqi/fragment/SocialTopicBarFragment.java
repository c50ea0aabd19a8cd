/*
 * Shows one topic bar: a header with the bar's info, a block of pinned topics, and then a paged
 * list of topics fetched from "/app/tb/topic/bar" for the bar id in the activity's intent. The
 * type field sets the filter sent as "jinghua" on every load, and changeType sets it and then
 * refreshes. getSectionCount, getRowCountInSection, initIndexPathType and recordOfIndexPath all
 * use the same layout: section 0 is the header, section 1 holds the pinned topics, and section n≥2
 * is topic n-2. An event with code 400 also triggers a refresh, and the publish menu item opens
 * the publishing screen for this bar.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.R;
import com.telnonix.seqi.SocialTopicPublishActivity;
import com.telnonix.seqi.cell.TopicCell;
import com.telnonix.seqi.cell.TopicClassCell;
import com.telnonix.seqi.cell.TopicClassNewsCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroEvent;

import java.util.List;

import org.nutz.lang.Lang;

public class SocialTopicBarFragment extends TelnonixListFragment {
	public static final String GUANZHUBAR = "_fb_";
	/**
	 * This is the filter sent as "jinghua"; a value of 1 also switches the empty text to the
	 * bar-specific message.
	 */
	private int type=0;

	/**
	 * The cast holds because newAdapter always creates a TopicBarAdapter, and the refresh makes
	 * the new type take effect on the next request.
	 */
	public void changeType(int position) {
		type=position;
		TopicBarAdapter adapter=(TopicBarAdapter) getAdapterOf();
		adapter.onRefresh();
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		// Only code 400 leads to a reload; any other event code is ignored.
		if (event.getCode() == 400) {
			GetAdapter adapter = (GetAdapter) getAdapterOf();
			adapter.onRefresh();
		}
	}
	
	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new TopicBarAdapter(this,antsQueue(),this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu would not be invoked, so the publish action would
		// not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.topic_class, menu);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// Taps on the header row of type CT_TOPIC_CLASS are ignored, while pinned topics and
		// regular topics both open the detail screen.
		if(indexPath.isType(TopicBarAdapter.CT_TOPIC) || indexPath.isType(TopicBarAdapter.CT_TOPIC_NEWS)){
			TopicBarAdapter adapter=(TopicBarAdapter) getAdapterOf();
			ActivityDispatchCenter.openTopicDetail(getActivity(), adapter.recordOfIndexPath(indexPath),false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_publish) {
			startActivity(SocialTopicPublishActivity.class, "topic_bar_id",
					getActivity().getIntent().getStringExtra("topic_bar_id"));
		} else {
			return super.onOptionsItemSelected(item);
		}
		// True is returned only after publish has been handled; any other item goes to the
		// superclass.
		return true;
	}

	// Section 0: bar info, section 1: pinned topics, sections 2+: one topic each.
	public class TopicBarAdapter extends GetPagerAdapter {
		private static final int CT_TOPIC = 2;
		private static final int CT_TOPIC_NEWS = 1;
		private static final int CT_TOPIC_CLASS = 0;

		public TopicBarAdapter(RecyclerViewListener onItemClickListener, AntsQueue antsQueue, Progress progress) {
			super(onItemClickListener, antsQueue, progress);
		}

		private List<Record> news;
		private Record topicClass;
		
		@Override
		protected void _loadDatas() {
			PagerGet get=getPagerGet();
			// The filter is set before super loads the page, so each page request, including later
			// ones, carries the current type.
			get.cparam("jinghua", SocialTopicBarFragment.this.type+"");
			super._loadDatas();
		}

		@Override
		protected void adapterData(Record root) {
			super.adapterData(root);
			// news and topicClass are replaced only on the first page, so later pages add topics
			// without changing the header or the pinned block.
			if (isFirstPage()) {
				news = root.getRecordList("dingzhi");
				topicClass = root.getRecord("info");
			}
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			super.initIndexPathType(indexPath);
			// Every section starts as CT_TOPIC and is then overridden for sections 0 and 1, so
			// section 5 stays CT_TOPIC and maps to getDatas().get(3).
			indexPath.setType(CT_TOPIC);
			if (indexPath.getSection() == 0) {
				indexPath.setType(CT_TOPIC_CLASS);
			}
			if (indexPath.getSection() == 1) {
				indexPath.setType(CT_TOPIC_NEWS);
			}
		}

		@Override
		public boolean hasHeadViewInSection(int section) {
			// Section heads appear only above the single-topic sections, not above the header or
			// the pinned block.
			return !(section == 0 || section == 1);
		}
		@Override
		protected String emptyStr() {
			if(1==SocialTopicBarFragment.this.type){
				return "本吧还没有精华内容";
			}
			return "网络走丢了,刷新一下呗";
		}

		@Override
		protected AntsGet newGet() {
			PagerGet get = new PagerGet();
			get.setUrl("/app/tb/topic/bar");
			get.param("topic_bar_id", SocialTopicBarFragment.this.getActivity().getIntent().getStringExtra("topic_bar_id"));
			return get;
		}

		@Override
		protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
			if (viewType == CT_TOPIC_CLASS) {
				TopicClassCell cell = SimpleViewHolder.newViewHolder(TopicClassCell.class, parent, R.layout.cell_topic_class);
				// The header reuses the bar-list cell, but here it is set to keep its button
				// visible.
				cell.setHideButtonIfCancel(false);
				return cell;
			}
			if (viewType == CT_TOPIC_NEWS)
				return SimpleViewHolder.newViewHolder(TopicClassNewsCell.class, parent, R.layout.cell_topic_news);
			return SimpleViewHolder.newViewHolder(TopicCell.class, parent, R.layout.cell_topic);
		}

		@Override
		public int getRowCountInSection(int section) {
			// Section 1 has one row for each pinned topic, and every other section has exactly one
			// row.
			return section == 1 ? Lang.length(news) : 1;
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			// For example, with 3 loaded topics there are 5 sections, and section 4, row 0
			// resolves to getDatas().get(2).
			return indexPath.getSection() == 0 ? getTopicClass()
					: indexPath.getSection() == 1 ? news.get(indexPath.getRow()) : getDatas().get(indexPath.getSection() - 2);
		}

		public Record getTopicClass() {
			if (topicClass == null) {
				// If no info has arrived from the server yet, the record is taken from the
				// fragment's getDataFromStr and cached.
				topicClass = SocialTopicBarFragment.this.getDataFromStr();
			}
			return topicClass;
		}

		@Override
		public int getSectionCount() {
			// The 2 extra sections are the header and the pinned block, which exist even when no
			// topics have loaded.
			return getDatas().size() + 2;
		}

	}

}
