/*
 * Binds one notice category row. Each setter looks up its own view by id when it is called, so the
 * setters can be called in any order and called again when the holder is reused.
 */
package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.awesome.material.AwesomeText;
import com.awesome.material.FontCharacterMaps;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.seqi.R;

/**
 * A notice category: its icon, name and a dot while it has something unread.
 */
public class NoticeItemCell extends SimpleViewHolder {

	public NoticeItemCell(View itemView) {
		super(itemView);
	}

	public void setIcon(FontCharacterMaps.MaterialDesign icon) {
		((AwesomeText) itemView.findViewById(R.id.awesomeText1)).setMaterialDesignIcon(icon);
	}

	public void setText(String text) {
		((TextView) itemView.findViewById(R.id.textView1)).setText(text);
	}

	/**
	 * GONE rather than INVISIBLE, so a category with nothing unread leaves no space where the dot
	 * would be.
	 */
	public void setDot(boolean dot) {
		itemView.findViewById(R.id.imageView1).setVisibility(dot ? View.VISIBLE : View.GONE);
	}
}
