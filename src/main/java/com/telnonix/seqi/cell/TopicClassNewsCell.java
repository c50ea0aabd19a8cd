package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A pinned topic of a bar.
 */
public class TopicClassNewsCell extends SimpleViewHolder {

	/**
	 * Adds no behaviour of its own to SimpleViewHolder.
	 */
	public TopicClassNewsCell(View itemView) {
		super(itemView);
	}
}
