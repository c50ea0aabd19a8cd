/*
 * Shows the groups a member belongs to as a single line of names in textView2.
 */
package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.seqi.R;

import java.util.List;

/**
 * The groups a member is in, by name.
 */
public class MemberInfoGroupCell extends SimpleViewHolder {

	public MemberInfoGroupCell(View itemView) {
		super(itemView);
	}

	/**
	 * Joins each record's group_name with 、 and adds no separator while the builder is empty, so
	 * groups A and B give A、B, and an empty list clears the text.
	 */
	public void setGroups(List<Record> groups) {
		StringBuilder names = new StringBuilder();
		for (Record group : groups) {
			names.append(names.length() == 0 ? "" : "、").append(group.getString("group_name"));
		}
		((TextView) itemView.findViewById(R.id.textView2)).setText(names);
	}
}
