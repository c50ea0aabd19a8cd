package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A push log row: its title, text and time.
 */
public class AppPushNoticeCell extends SimpleViewHolder {

	public AppPushNoticeCell(View itemView) {
		super(itemView);
	}
}
