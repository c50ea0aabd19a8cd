/*
 * Shows a paged list of topics posted by one member, fetched from "/app/member/topic" with the
 * member id from the hosting activity's intent. Each topic is drawn by MemberTopicCell, and
 * tapping one opens its detail screen. Paging, loading and the empty state come from
 * GetPagerAdapter; the subclass supplies only the request, the cell and the empty text.
 */
package com.telnonix.seqi.fragment;

import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.MemberTopicCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

public class SocialMemberTopicFragment extends TelnonixSectionFragment {

	@Override
	protected RecordAdapter newAdapter() {
		// The fragment is passed as both the click listener and the progress sink.
		return new SocailMemberTopicAdapter(this, antsQueue(), this);
	}

	@Override
	protected void decorationRecyclerView() {
		// A plain SectionDecoration is used here, with no extra left inset.
		getRecyclerView().addItemDecoration(new SectionDecoration(getContext()));
	}
	

	@Override
	public void onItemClick(IndexPath indexPath) {
		SocailMemberTopicAdapter adapter=(SocailMemberTopicAdapter) getAdapterOf();
		// The tapped record is resolved through the adapter and passed to openTopicDetail with
		// false, as the topic bar screen also does.
		ActivityDispatchCenter.openTopicDetail(getContext(), adapter.recordOfIndexPath(indexPath),false);
	}

	public class SocailMemberTopicAdapter extends GetPagerAdapter {

		public SocailMemberTopicAdapter(RecyclerViewListener onItemClickListener, AntsQueue antsQueue,
				Progress progress) {
			super(onItemClickListener, antsQueue, progress);
		}

		@Override
		protected String emptyStr() {
			return "这个人比较懒，没有留下任何痕迹";
		}

		@Override
		protected PagerGet newGet() {
			PagerGet get = new PagerGet();
			get.setUrl("/app/member/topic");
			// The id is read from the activity intent when the request is built, so the fragment
			// must be attached at that moment.
			get.param("topic_member_id", SocialMemberTopicFragment.this.getActivity().getIntent().getStringExtra("member_id"));
			return get;
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
			return SimpleViewHolder.newViewHolder(MemberTopicCell.class,parent, R.layout.cell_member_topic);
		}

	}

}
