/*
 * Keeps one paged list whose address, cell layout and tap action all follow position, which
 * indexes the parallel URLS and CELLS arrays. Event 1100 carries a new index. The adapter then
 * repoints its request, drops the loaded rows, redraws the empty list and refreshes. position
 * starts at 1, so the first load uses the member address and the member cell.
 */
package com.telnonix.seqi.fragment;

import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroEvent;

/**
 * The 发现 tab: dts, people or groups nearby, as event 1100 picks (people first, as the tab's
 * segment starts there).
 */
public class SocialDiscoveryFragment extends TelnonixListFragment {

	/**
	 * Index 0 is dts, 1 is members and 2 is groups. This order must match CELLS and the branches
	 * in onItemClick.
	 */
	private static final String[] URLS = { "/app/tb/nearby/dt", "/app/tb/nearby/member", "/app/tb/nearby/group" };
	private static final int[] CELLS = { R.layout.cell_dt, R.layout.cell_member, R.layout.cell_kltc_qunzu };

	/**
	 * Shared by the request address, the view type and the tap branch, so those three always refer
	 * to the same kind of content.
	 */
	private int position = 1;

	@Override
	protected RecordAdapter newAdapter() {
		return new DiscoveryAdapter(this, antsQueue(), this);
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		if (event.getCode() == 1100) {
			// The event's assign must be an Integer from 0 to 2, because it indexes URLS and
			// CELLS.
			position = (Integer) event.getAssign();
			((DiscoveryAdapter) getAdapterOf()).show();
		}
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		Record record = ((DiscoveryAdapter) getAdapterOf()).recordOfIndexPath(indexPath);
		if (position == 0) {
			ActivityDispatchCenter.openDtDetail(getActivity(), record);
		} else if (position == 1) {
			ActivityDispatchCenter.openMemberDetail(getActivity(), record);
		} else {
			// Groups open by id alone, while dts and members pass their whole record.
			ActivityDispatchCenter.openGroupInfo(getActivity(), record.getString("group_id"));
		}
	}

	public class DiscoveryAdapter extends GetPagerAdapter {

		public DiscoveryAdapter(RecyclerViewListener listener, AntsQueue antsQueue, Progress progress) {
			super(listener, antsQueue, progress);
		}

		void show() {
			// Changes the address on the request the adapter already holds rather than building a
			// new one.
			getPagerGet().setUrl(URLS[position]);
			// Clearing and redrawing before the refresh means no record of the old kind is bound
			// to the new kind's cell while the new page loads.
			clearDatas();
			notifyDataSetChanged();
			onRefresh();
		}

		@Override
		protected AntsGet newGet() {
			PagerGet get = new PagerGet();
			get.setUrl(URLS[position]);
			return get;
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			// The view type is position itself. For example, position 2 makes
			// onCreateCellViewHolder inflate CELLS[2], the group cell.
			indexPath.setType(position);
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(SimpleViewHolder.class, parent, CELLS[type]);
		}

		@Override
		protected String emptyStr() {
			return "附近还没有内容";
		}
	}
}
