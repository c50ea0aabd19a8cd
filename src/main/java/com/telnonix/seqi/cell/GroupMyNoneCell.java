package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.app.SimpleViewHolder;

/**
 * Shown when the member has created no group.
 */
public class GroupMyNoneCell extends SimpleViewHolder {

	/**
	 * The item view itself must be a TextView, or this cast fails.
	 */
	public GroupMyNoneCell(View itemView) {
		super(itemView);
		((TextView) itemView).setText("你还没有创建群组");
	}
}
