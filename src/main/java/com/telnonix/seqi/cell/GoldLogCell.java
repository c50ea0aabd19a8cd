package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A coin change: its reason, amount and time.
 */
public class GoldLogCell extends SimpleViewHolder {

	public GoldLogCell(View itemView) {
		super(itemView);
	}
}
