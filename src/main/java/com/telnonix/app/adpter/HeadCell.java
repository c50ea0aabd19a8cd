package com.telnonix.app.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A section's head or foot: one line of text (R.layout.cell_head_view), a gap when blank.
 */
public class HeadCell extends RecyclerView.ViewHolder {

	public HeadCell(View itemView) {
		super(itemView);
	}

	/**
	 * itemView has to be a TextView or this cast fails.
	 */
	public void setText(CharSequence text) {
		((TextView) itemView).setText(text);
	}
}
