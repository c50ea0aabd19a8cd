/*
 * Shows a paged list of one member's dynamic posts, fetched from "/app/member/dt" with the member
 * id taken from the hosting activity's intent, and opens a detail screen when one is tapped. The
 * inner adapter writes day and month label fields into the records of each page before handing
 * that page to GetPagerAdapter, which stores and shows it. lastLabelledDay is the only state
 * shared between pages, and _resetPage clears it. Each row is drawn by MemberDtCell, and the
 * section divider is indented by 74dp.
 */
package com.telnonix.seqi.fragment;

import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.app.tool.Times;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.MemberDtCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

import java.util.Calendar;
import java.util.List;

import org.nutz.lang.Strings;

public class SocialMemberDtFragment extends TelnonixSectionFragment {

	@Override
	protected RecordAdapter newAdapter() {
		// The fragment acts as both the click listener and the progress sink for the adapter.
		return new SocialMemberDtAdapter(this,antsQueue(), this);
	}
	
	@Override
	public void onItemClick(IndexPath indexPath) {
		SocialMemberDtAdapter adapter=(SocialMemberDtAdapter) getAdapterOf();
		ActivityDispatchCenter.openDtDetail(getContext(), adapter.recordOfIndexPath(indexPath));
	}

	@Override
	protected void decorationRecyclerView() {
		// The 74dp inset is converted to pixels once, and the decoration returns that same value
		// for every index path.
		final int ext=AppUtils.dip2px(getContext(), 74);
		getRecyclerView().addItemDecoration(new SectionDecoration(getContext()){
			protected int extLeft(IndexPath indexPath) {
				return ext;
			};
		});
	}


	public class SocialMemberDtAdapter extends GetPagerAdapter {

		private String lastLabelledDay = null;

		public SocialMemberDtAdapter(RecyclerViewListener onItemClickListener, AntsQueue antsQueue, Progress progress) {
			super(onItemClickListener, antsQueue, progress);
		}

		@Override
		protected PagerGet newGet() {
			PagerGet get = new PagerGet();
			get.setUrl("/app/member/dt");
			// The member id is read from the activity intent each time a request is built, so the
			// fragment must still be attached to its activity.
			get.param("dt_member_id", SocialMemberDtFragment.this.getActivity().getIntent().getStringExtra("member_id"));
			return get;
		}
		
		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
			return SimpleViewHolder.newViewHolder(MemberDtCell.class, parent, R.layout.cell_member_dt);
		}

		@Override
		protected void _resetPage() {
			// Clearing lastLabelledDay on reset lets the first record of a reloaded list be labelled
			// again.
			lastLabelledDay = null;
			super._resetPage();
		}

		@Override
		protected String emptyStr() {
			return "这个人比较懒，没有留下任何痕迹";
		}

		// Only the first record of each day gets a day/month label.
		@Override
		protected void addDatas(List<Record> datas) {
			// today and yesterday are formatted with Times.sD and then compared as strings with
			// the date part of add_time, so both sides must use the same format.
			String today = Times.sD(Times.now());
			Calendar c = Times.C(Times.now());
			c.add(Calendar.DAY_OF_YEAR, -1);
			String yesterday = Times.sD(c.getTime());
			for (Record rcd : datas) {
				String addT = rcd.getString("add_time");
				if (Strings.isBlank(addT))
					continue;
				// Only the text before the first space is kept, so a "date time" value shrinks to
				// its date alone.
				addT = addT.split(" ")[0];
				// lastLabelledDay persists across pages, so a day that continues from the previous page
				// gets no second label; records with a blank add_time are skipped without touching it.
				if (addT.equals(lastLabelledDay))
					continue;
				if (today.equals(addT)) {
					rcd.getMap().put(MemberDtCell.DAY, "今");
					rcd.getMap().put(MemberDtCell.MONTH, "天");
				} else if (yesterday.equals(addT)) {
					rcd.getMap().put(MemberDtCell.DAY, "昨");
					rcd.getMap().put(MemberDtCell.MONTH, "天");
				} else {
					// For a yyyy-MM-dd date, characters 8 to 10 are the day and 5 to 7 the month,
					// and 月 is added after the month; a date shorter than 10 characters would
					// throw here.
					rcd.getMap().put(MemberDtCell.DAY, addT.substring(8, 10));
					rcd.getMap().put(MemberDtCell.MONTH,addT.substring(5, 7) + "月");
				}
				lastLabelledDay = addT;
			}
			// The records are labelled in place before the base adapter stores them, so the cells
			// read DAY and MONTH straight from each record's map.
			super.addDatas(datas);
		}

	}

}
