package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A topic in a list: title, text, author, time and reply count.
 */
public class TopicCell extends SimpleViewHolder {

	/**
	 * Adds no behaviour of its own to SimpleViewHolder.
	 */
	public TopicCell(View itemView) {
		super(itemView);
	}
}
