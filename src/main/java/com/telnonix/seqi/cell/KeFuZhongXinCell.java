package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.app.SimpleViewHolder;
import com.telnonix.seqi.R;

/**
 * A menu row with a label and an arrow.
 */
public class KeFuZhongXinCell extends SimpleViewHolder {

	public KeFuZhongXinCell(View itemView) {
		super(itemView);
	}

	/**
	 * The layout must hold a TextView with id textView1; the arrow is never touched here.
	 */
	public void setText(String text) {
		((TextView) itemView.findViewById(R.id.textView1)).setText(text);
	}
}
