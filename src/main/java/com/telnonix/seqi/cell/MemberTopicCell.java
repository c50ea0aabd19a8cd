package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * One of a member's topics.
 */
public class MemberTopicCell extends SimpleViewHolder {

	public MemberTopicCell(View itemView) {
		super(itemView);
	}
}
