package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.app.SimpleViewHolder;

/**
 * Shown when the member has joined no group.
 */
public class GroupJoinNoneCell extends SimpleViewHolder {

	/**
	 * The item view itself must be a TextView, or this cast fails.
	 */
	public GroupJoinNoneCell(View itemView) {
		super(itemView);
		((TextView) itemView).setText("你还没有加入群组");
	}
}
