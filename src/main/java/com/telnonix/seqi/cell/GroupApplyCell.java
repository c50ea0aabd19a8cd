package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A request to join one of the member's groups.
 */
public class GroupApplyCell extends SimpleViewHolder {

	/**
	 * Adds no behaviour of its own to SimpleViewHolder.
	 */
	public GroupApplyCell(View itemView) {
		super(itemView);
	}
}
