/*
 * Shows one section of three fixed rows, where row i pairs LABELS[i] with the member's KEYS[i]
 * field, all read from a single record fetched from the member-info address. The record is fetched
 * once the view exists and again on each event with code 200. Only a successful answer replaces
 * member and redraws the list, so a failed reload leaves the old values on screen. Before the
 * first answer, member is an empty record and every row shows an empty value. A tap picks an
 * editor by row index and passes it either one field or the whole record.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleSectionAdapter;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.MemberMarriageActivity;
import com.telnonix.seqi.MemberNameActivity;
import com.telnonix.seqi.MemberSexActivity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.MemberInfoBaseCell;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;

import org.nutz.json.Json;

/**
 * The member's profile; each row opens its editor with the current value under V_KEY (the
 * marriage editor takes the whole record). Reloads when a change is saved (event 200).
 */
public class MemberProfileFragment extends TelnonixSectionFragment {

	public static final String V_KEY = "_v";

	/**
	 * LABELS and KEYS are parallel and ordered. The branches in onItemClick assume row 0 is the
	 * name, row 1 the sex and row 2 the marriage status, so reordering one array means changing
	 * both the other array and those branches.
	 */
	private static final String[] LABELS = { "昵称", "性别", "婚恋状况" };
	private static final String[] KEYS = { "member_name", "member_sex", "member_marriage" };

	/**
	 * Starts as an empty record rather than null, so a bind before load succeeds shows blanks
	 * instead of failing.
	 */
	private Record member = new Record();

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new ProfileAdapter(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		load();
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		if (event.getCode() == 200) {
			load();
		}
	}

	/**
	 * The fragment itself serves as the request's progress. The response replaces member only on
	 * success and then redraws every row.
	 */
	private void load() {
		AntsGet get = new AntsGet();
		get.setUrl("/app/member/info");
		get.setProgress(this);
		get.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				if (success) {
					member = data;
					getAdapterOf().notifyDataSetChanged();
				}
			}
		});
		get.setAntsQueue(antsQueue());
		get.request();
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		int row = indexPath.getRow();
		if (row == 0) {
			// Rows 0 and 1 pass just their own field's current value, which may be null if load
			// has not yet succeeded.
			startActivity(MemberNameActivity.class, V_KEY, member.getString(KEYS[0]));
		} else if (row == 1) {
			startActivity(MemberSexActivity.class, V_KEY, member.getString(KEYS[1]));
		} else {
			// Every row other than 0 and 1, which in practice is row 2, lands here. It sends
			// member's whole map serialised to JSON under the activity data key, instead of one
			// value under V_KEY.
			startActivity(MemberMarriageActivity.class, TelnonixActivity._DATA, Json.toJson(member.getMap()));
		}
	}

	public class ProfileAdapter extends SimpleSectionAdapter {

		public ProfileAdapter(RecyclerViewListener listener) {
			super(listener);
		}

		@Override
		public int getRowCountInSection(int section) {
			// A single section whose row count follows LABELS, so three rows.
			return LABELS.length;
		}

		@Override
		protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(MemberInfoBaseCell.class, parent, R.layout.cell_member_info_base);
		}

		@Override
		public void onBindCellViewHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
			// Missing fields bind as an empty string. For example, before the first answer, row 1
			// shows the label for sex next to an empty value.
			SimpleViewHolder.<MemberInfoBaseCell>viewHolder(holder).setText(LABELS[indexPath.getRow()],
					member.getString(KEYS[indexPath.getRow()], ""));
		}
	}
}
