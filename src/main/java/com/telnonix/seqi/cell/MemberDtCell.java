package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A member's dt; the first of each day carries a day and month label under DAY and MONTH.
 */
public class MemberDtCell extends SimpleViewHolder {

	public static final String DAY = "_day";
	public static final String MONTH = "_month";

	/**
	 * Adds no behaviour of its own; the DAY and MONTH keys are read elsewhere.
	 */
	public MemberDtCell(View itemView) {
		super(itemView);
	}
}
