package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A reply to a dt: who wrote it, what and when.
 */
public class DtReplyCell extends SimpleViewHolder {

	public DtReplyCell(View itemView) {
		super(itemView);
	}
}
