package com.telnonix.seqi.cell;

import android.view.View;

import com.telnonix.app.SimpleViewHolder;

/**
 * A gift of the catalogue: its name and price.
 */
public class GitfCell extends SimpleViewHolder {

	public GitfCell(View itemView) {
		super(itemView);
	}
}
