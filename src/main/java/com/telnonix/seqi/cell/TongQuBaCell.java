package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * An event: its theme, place and start.
 */
public class TongQuBaCell extends SimpleViewHolder {

	/**
	 * Adds no behaviour of its own to SimpleViewHolder.
	 */
	public TongQuBaCell(View itemView) {
		super(itemView);
	}
}
