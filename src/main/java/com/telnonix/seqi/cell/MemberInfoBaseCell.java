/*
 * Fills a two-text row: setText puts the label into textView1 and the value into textView2,
 * looking both views up on every call.
 */
package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.app.SimpleViewHolder;
import com.telnonix.seqi.R;

/**
 * A label and its value.
 */
public class MemberInfoBaseCell extends SimpleViewHolder {

	public MemberInfoBaseCell(View itemView) {
		super(itemView);
	}

	public void setText(String label, String value) {
		((TextView) itemView.findViewById(R.id.textView1)).setText(label);
		((TextView) itemView.findViewById(R.id.textView2)).setText(value);
	}
}
