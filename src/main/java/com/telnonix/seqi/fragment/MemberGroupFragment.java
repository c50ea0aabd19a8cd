/*
 * Lists the member's groups in three sections: join applications (0), groups the member created
 * (1) and groups the member joined (2). All three come from one request to /app/auth/member/group,
 * with the current member id added as a parameter before each load. adapterData splits the
 * response into applies, owners and rows, posts the application count as event 3700, and records
 * each created or joined group id in CacheService. Every section, header, footer and row method
 * indexes these three lists by section number. Clicking a cell opens that group's info page, and
 * events 100, 1400 and 3500 start a fresh refresh.
 */
package com.telnonix.seqi.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.adpter.HeadCell;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.GroupApplyCell;
import com.telnonix.seqi.cell.GroupJoinNoneCell;
import com.telnonix.seqi.cell.GroupMyNoneCell;
import com.telnonix.seqi.cell.TcGroupCell;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.CacheService;
import com.telnonix.seqi.ext.UserService;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.nutz.lang.Lang;

/**
 * 契作小组
 */
public class MemberGroupFragment extends TelnonixListFragment {

	@Override
	protected RecordAdapter newAdapter() {
		return new MemberGroupAdapter(this, antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// Only cells carry a group record; clicks on headers and footers are ignored.
		if (indexPath.isCell()) {
			MemberGroupAdapter adapter = (MemberGroupAdapter) getAdapterOf();
			String groupId = adapter.recordOfIndexPath(indexPath).getString("group_id");
			// 打开契作小组
			ActivityDispatchCenter.openGroupInfo(getContext(), groupId);
		}
	}

	@Override
	protected void decorationRecyclerView() {
		// 62dp is converted to pixels once and used as the left inset for every section divider.
		final int ext = AppUtils.dip2px(getContext(), 62);
		getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
			@Override
			protected int extLeft(IndexPath indexPath) {
				return ext;
			}
		});
	}

	public class MemberGroupAdapter extends GetAdapter {

		/**
		 * Footer type for the joined section, used only when that section has no groups.
		 */
		private static final int CT_GROUP_JION_FOOT = 2400;

		/**
		 * Footer type for the created section when owners is empty.
		 */
		private static final int CT_GROUP_MY_FOOT = 2300;

		/**
		 * Cell type for section 0 rows; every other cell keeps its default type and is built as a
		 * TcGroupCell.
		 */
		private static final int CT_GROUP_GROUP_APPLY = 4;

		/**
		 * Groups the member joined, shown in section 2.
		 */
		List<Record> rows;

		/**
		 * Groups the member created, shown in section 1.
		 */
		List<Record> owners;

		/**
		 * Pending join applications, shown in section 0.
		 */
		List<Record> applies;

		/**
		 * Cache key prefix; each key is this prefix followed by the group id.
		 */
		public final static String GP = "_gp_";

		public MemberGroupAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		protected void _loadDatas() {
			AntsGet get = getAntsGet();
			// member_id is set on the adapter's request object before the base load runs, so the
			// request sends it.
			get.param("member_id", UserService.service(MemberGroupFragment.this.getContext()).getMemberId());
			// 展示小组
			super._loadDatas();
		}

		@Override
		protected AntsGet newGet() {
			AntsGet get = new AntsGet();
			get.setUrl("/app/auth/member/group");
			return get;
		}

		@Override
		protected void onRequestFailure(Throwable ex) {
			// Clearing all three lists on failure empties every section, because Lang.length of
			// null is 0, instead of leaving the previous response on screen.
			rows = null;
			owners = null;
			applies = null;
			super.onRequestFailure(ex);
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			if (type == CT_GROUP_GROUP_APPLY) {
				return SimpleViewHolder.newViewHolder(GroupApplyCell.class, parent, R.layout.cell_group_apply);
			}
			return SimpleViewHolder.newViewHolder(TcGroupCell.class, parent, R.layout.cell_kltc_qunzu);
		}

		@Override
		protected void adapterData(Record data) {
			rows = data.getRecordList("rows");
			owners = data.getRecordList("owners");
			applies = data.getRecordList("applies");
			// Lang.length returns 0 when applies is missing, so listeners get a count even when
			// there are no applications.
			EventBus.getDefault().post(BurroEvent.event(3700, Lang.length(applies)));
			if (!Lang.isEmpty(rows)) {
				final CacheService service = CacheService.service(MemberGroupFragment.this.getActivity());
				for (Record group : rows) {
					String groupId = group.getString("group_id");
					// Only ids for which hasBool is false are written, and each write is committed
					// right away.
					if (!service.hasBool(GP + groupId)) {
						// 写缓存
						service.putKey(GP + groupId, true).commit();
					}
				}
			}
			// Created groups are recorded under the same prefix as joined groups, so both lists
			// share one key space.
			if (!Lang.isEmpty(owners)) {
				final CacheService service = CacheService.service(MemberGroupFragment.this.getActivity());
				for (Record group : owners) {
					String groupId = group.getString("group_id");
					if (!service.hasBool(GP + groupId)) {
						// 写缓存
						service.putKey(GP + groupId, true).commit();
					}
				}
			}

		}

		@Override
		public int getSectionCount() {
			return 3;
		}

		@Override
		public String getHeadTextOfSection(IndexPath indexPath) {
			return indexPath.getSection() == 1 ? "我创建的" : indexPath.getSection() == 0 ? "入群申请" : "我加入的";
		}

		@Override
		public boolean hasHeadViewInSection(int section) {
			// The applications header shows only when there are applications; sections 1 and 2
			// always show a header, even when empty.
			if (section == 0) {
				return !Lang.isEmpty(applies);
			}
			return true;
		}

		@Override
		protected Record recordOfIndexPath(IndexPath indexPath) {
			// The section picks the list and the row indexes into it; this holds as long as the
			// row is below the count getRowCountInSection gave for that section.
			return indexPath.getSection() == 0 ? applies.get(indexPath.getRow())
					: indexPath.getSection() == 1 ? owners.get(indexPath.getRow()) : rows.get(indexPath.getRow());
		}

		@Override
		public int getRowCountInSection(int section) {
			// Example: 2 applications, no created groups and 5 joined groups give row counts 2, 0
			// and 5.
			return section == 0 ? Lang.length(applies) : section == 1 ? Lang.length(owners) : Lang.length(rows);
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			if (indexPath.getSection() == 0) {
				indexPath.setType(CT_GROUP_GROUP_APPLY);
			}
		}

		@Override
		public void initIndexPathFootType(IndexPath indexPath) {
			// Section 1 gets the empty-state footer type only when owners is empty; otherwise its
			// always-shown footer keeps its default type and is built by the superclass.
			if (indexPath.getSection() == 1) {
				// 我创建的
				if (Lang.isEmpty(owners)) {
					indexPath.setType(CT_GROUP_MY_FOOT);
				}
			}
			if (indexPath.getSection() == 2) {
				// Section 2's footer is always typed, but hasFootViewInSection shows it only when
				// rows is empty.
				indexPath.setType(CT_GROUP_JION_FOOT);
			}
		}

		@Override
		public boolean hasFootViewInSection(int section) {
			// Section 0's footer follows the same rule as its header, and section 1 always has a
			// footer.
			return section == 0 ? !Lang.isEmpty(applies) : section == 2 ? Lang.isEmpty(rows) : true;
		}

		@Override
		public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, int type) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_head_view, parent, false);
			return new HeadCell(view);
		}

		@Override
		public RecyclerView.ViewHolder onCreateFootViewHolder(ViewGroup parent, int type) {
			// Both empty-state footers use the same layout but bind different cell classes.
			if (type == CT_GROUP_MY_FOOT)
				return SimpleViewHolder.newViewHolder(GroupMyNoneCell.class, parent, R.layout.cell_group_ext);
			if (type == CT_GROUP_JION_FOOT)
				return SimpleViewHolder.newViewHolder(GroupJoinNoneCell.class, parent, R.layout.cell_group_ext);

			return super.onCreateFootViewHolder(parent, type);
		}
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		// Codes 100, 1400 and 3500 all start the same full refresh.
		if (event.getCode() == 1400 || event.getCode() == 100)
			this.onRefreshBegin();
		if (event.getCode() == 3500)
			this.onRefreshBegin();

	}

}
