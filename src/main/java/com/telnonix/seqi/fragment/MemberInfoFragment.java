/*
 * Shows a member profile as five sections of labelled rows read from one Record, plus an optional
 * row with the member's groups. setRecord replaces the record and the group list and asks the
 * adapter to redraw its sections. Until then the record is empty and groups is null, so section 3
 * shows neither rows nor a header. recordOfIndexPath returns the same record for every row, and
 * onBindCellViewHolder picks the field by section and row. The sections are: 0 signature; 1 sex,
 * age and star sign; 2 marriage, hometown and current residence; 3 groups; 4 hobby, followed by
 * school when member_colleage is not blank.
 */
package com.telnonix.seqi.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.MemberInfoBaseCell;
import com.telnonix.seqi.cell.MemberInfoGroupCell;

import java.util.List;

import org.nutz.lang.Lang;
import org.nutz.lang.Strings;

public class MemberInfoFragment extends TelnonixSectionFragment {

	/**
	 * Starts as an empty Record rather than null, so row counts and binds can read from it before
	 * setRecord is called.
	 */
	Record record = new Record();

	List<Record> groups;

	@Override
	protected RecordAdapter newAdapter() {
		return new MemberInfoAdapter(this, antsQueue());
	}

	public void setRecord(Record record, List<Record> groups) {
		this.record = record;
		this.groups = groups;
		// Requires the adapter to exist already, so setRecord only works once the fragment has
		// created its adapter.
		MemberInfoAdapter adapter = (MemberInfoAdapter) getAdapterOf();
		adapter.notifySectionChanged();
	}

	@Override
	protected void decorationRecyclerView() {
		// 80dp is converted to pixels once and used as the left inset for every section divider.
		final int ext = AppUtils.dip2px(getContext(), 80);
		getRecyclerView().addItemDecoration(new SectionDecoration(getContext()) {
			@Override
			protected int extLeft(IndexPath indexPath) {
				return ext;
			}
		});
	}

	public class MemberInfoAdapter extends RecordAdapter {

		/**
		 * Cell type for the group row in section 3.
		 */
		private static final int CT_MEMBER_INFO_GROUP = 1;

		public MemberInfoAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue) {
			super(onRecyclerViewListener, antsQueue);
		}

		@Override
		protected Record recordOfIndexPath(IndexPath indexPath) {
			// Every row reads from the same profile record; the fields differ by position, not by
			// record.
			return record;
		}

		@Override
		public int getSectionCount() {
			return 5;
		}

		@Override
		public int getRowCountInSection(int section) {
			if (section == 0)
				return 1;
			if (section == 1)
				return 3;
			if (section == 2)
				return 3;
			if (section == 3)
				return Lang.isEmpty(groups) ? 0 : 1;
			if (section == 4) {
				// Example: a blank member_colleage gives 1 row (hobby only), while any non-blank
				// value gives 2 and adds the school row.
				return Strings.isBlank(MemberInfoFragment.this.record.getString("member_colleage")) ? 1 : 2;
			}
			return 0;
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			// Only section 3 is given the group type; every other row is built as a
			// MemberInfoBaseCell.
			if(indexPath.getSection()==3){
				indexPath.setType(CT_MEMBER_INFO_GROUP);
			}
		}

		@Override
		protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			if (type == CT_MEMBER_INFO_GROUP) {
				return SimpleViewHolder.newViewHolder(MemberInfoGroupCell.class, parent, R.layout.cell_member_info_group);
			}
			return SimpleViewHolder.newViewHolder(MemberInfoBaseCell.class, parent, R.layout.cell_member_info_base);
		}

		@Override
		public boolean hasHeadViewInSection(int section) {
			if (section == 3) {
				// The group header follows the group row; other sections use the base adapter's
				// rule.
				return !Lang.isEmpty(groups);
			}
			return super.hasHeadViewInSection(section);
		}

		@Override
		public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
			final Record data = recordOfIndexPath(indexPath);
			// Each branch casts the holder to the cell class that onCreateCellViewHolder chose for
			// that section's type.
			if (indexPath.getSection() == 0) {
				MemberInfoBaseCell cell = MemberInfoBaseCell.viewHolder(holder);
				cell.setText("个性签名", data.getString("member_sign"));
			} else if (indexPath.getSection() == 1) {
				MemberInfoBaseCell cell = MemberInfoBaseCell.viewHolder(holder);
				if (indexPath.getRow() == 0) {
					cell.setText("性别", data.getString("member_sex"));
				} else if (indexPath.getRow() == 1) {
					cell.setText("年龄", data.getString("member_age"));
				} else if (indexPath.getRow() == 2) {
					cell.setText("星座", data.getString("member_age_constellation"));
				}
			} else if (indexPath.getSection() == 2) {
				MemberInfoBaseCell cell = MemberInfoBaseCell.viewHolder(holder);
				if (indexPath.getRow() == 0) {
					cell.setText("婚恋状况", data.getString("member_marriage"));
				} else if (indexPath.getRow() == 1) {
					cell.setText("家乡", data.getString("member_homeplace"));
				} else if (indexPath.getRow() == 2) {
					cell.setText("现居地", data.getString("member_areainfo"));
				}
			} else if (indexPath.getSection() == 3) {
				MemberInfoGroupCell cell = MemberInfoGroupCell.viewHolder(holder);
				// Section 3 has at most row 0, so the whole group list is bound to one cell.
				if (indexPath.getRow() == 0) {
					cell.setGroups(groups);
				}
			} else if (indexPath.getSection() == 4) {
				MemberInfoBaseCell cell = MemberInfoBaseCell.viewHolder(holder);
				if (indexPath.getRow() == 0) {
					cell.setText("个人爱好", data.getString("member_hobby"));
				} else if (indexPath.getRow() == 1) {
					// Row 1 exists only when member_colleage is not blank, so the school row never
					// shows an empty value.
					cell.setText("院校", data.getString("member_colleage"));
				}
			}
		}
	}
}
