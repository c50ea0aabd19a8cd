/*
 * Binds the topic detail header; setHzs lists, in textView5, the members who sent the topic gifts.
 */
package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.seqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic itself, and who has sent it gifts.
 */
public class TopicInfoCell extends SimpleViewHolder {

	public TopicInfoCell(View itemView) {
		super(itemView);
	}

	/**
	 * A null list counts as empty. Names are joined with 、 and followed by 送了礼物; with no names the
	 * text is cleared and set to GONE, so it takes no space.
	 */
	public void setHzs(List<Record> hzs) {
		StringBuilder names = new StringBuilder();
		for (Record member : hzs == null ? new ArrayList<Record>() : hzs) {
			names.append(names.length() == 0 ? "" : "、").append(member.getString("member_name"));
		}
		TextView text = (TextView) itemView.findViewById(R.id.textView5);
		text.setText(names.length() == 0 ? "" : names + " 送了礼物");
		text.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
