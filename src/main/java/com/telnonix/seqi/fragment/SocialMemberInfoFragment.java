/*
 * Shows a member's profile fields in a fixed set of TextViews bound through @Gum, taking the data
 * from a Record passed to setRecord. setRecord and onViewCreated may run in either order, because
 * both call dumpData, which writes only after both the record and the view are present.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixFragment;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.R;

public class SocialMemberInfoFragment extends TelnonixFragment {
	@Gum(resId = R.id.textView6)
	TextView textView6;
	@Gum(resId = R.id.textView8)
	TextView textView8;
	@Gum(resId = R.id.textView2)
	TextView textView2;
	@Gum(resId = R.id.textView4)
	TextView textView4;
	@Gum(resId = R.id.textView10)
	TextView textView10;
	@Gum(resId = R.id.textView12)
	TextView textView12;
	@Gum(resId = R.id.textView14)
	TextView textView14;
	@Gum(resId = R.id.textView42)
	TextView textView42;
	/**
	 * This is set only through setRecord and stays null until then.
	 */
	Record record;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dumpData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.page_social_member_info, container, false);
	}

	/**
	 * This may be called before the view is created; the stored record is then written out by
	 * onViewCreated.
	 */
	public void setRecord(Record record) {
		this.record = record;
		dumpData();
	}

	private void dumpData() {
		// Before setRecord the record is null and nothing is written; before the view exists the
		// TextViews are unbound, and onViewCreated writes the record later.
		if (record != null && getView() != null) {
			// A missing field falls back to a default: gold falls back to "0", and each other
			// field falls back to the same "unknown" text.
			textView2.setText(record.getString("member_gold", "0"));
			textView4.setText(record.getString("member_sex", "未知"));
			textView6.setText(record.getString("member_age", "未知"));
			textView8.setText(record.getString("member_age_constellation", "未知"));
			textView10.setText(record.getString("member_orientation", "未知"));
			textView10.setText(record.getString("member_orientation", "未知"));
			textView12.setText(record.getString("member_marriage", "未知"));
			textView14.setText(record.getString("member_areainfo", "未知"));
			textView42.setText(record.getString("member_sign", "未知"));
		}
	}
}
