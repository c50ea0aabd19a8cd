package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A gift sent to a topic: sender, gift and time.
 */
public class TopicGiftLogCell extends SimpleViewHolder {

	/**
	 * Adds no behaviour of its own to SimpleViewHolder.
	 */
	public TopicGiftLogCell(View itemView) {
		super(itemView);
	}
}
