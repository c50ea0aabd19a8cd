package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A group: its name and description.
 */
public class TcGroupCell extends SimpleViewHolder {

	/**
	 * Adds no behaviour of its own to SimpleViewHolder.
	 */
	public TcGroupCell(View itemView) {
		super(itemView);
	}
}
