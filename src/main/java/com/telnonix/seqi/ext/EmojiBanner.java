/*
 * Lays out a seven-column emoji grid above a centered row of page marks. setSource builds one
 * clickable mark per page and keeps the page list. showPage swaps the grid's adapter and redraws
 * the marks, and startScroll shows page 0. setSource must come before startScroll or showPage,
 * because the default list is empty and showPage reads pages by index.
 */
package com.telnonix.seqi.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of emoji, one EmojiAdapter a page, with a row of page marks to switch pages; a tapped
 * emoji goes to the listener.
 */
public class EmojiBanner extends LinearLayout {

	private final GridView grid;
	private final LinearLayout marks;
	private List<EmojiAdapter> pages = new ArrayList<>();
	private EmojiconsFragment.OnEmojiconClickedListener listener;

	public EmojiBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// The adapter is read from the grid at tap time, so the emoji comes from the
					// page that is showing.
					listener.onEmojiconClicked(((EmojiAdapter) parent.getAdapter()).getItem(position));
				}
			}
		});
		// A height of 0 with weight 1 lets the grid fill whatever space the marks row leaves.
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		marks = new LinearLayout(context);
		marks.setGravity(Gravity.CENTER);
		addView(marks, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EmojiBanner setSource(List<EmojiAdapter> pages) {
		this.pages = pages;
		// Old marks are removed so a second call does not keep marks from the previous list.
		marks.removeAllViews();
		for (int i = 0; i < pages.size(); i++) {
			// Copied into a final local so each listener keeps its own page number.
			final int page = i;
			TextView mark = new TextView(getContext());
			mark.setPadding(12, 4, 12, 4);
			mark.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPage(page);
				}
			});
			marks.addView(mark);
		}
		return this;
	}

	/** Shows the first page. */
	public void startScroll() {
		showPage(0);
	}

	public void showPage(int page) {
		grid.setAdapter(pages.get(page));
		// The marks are text only and are filled here; with three pages and page 1 shown they read
		// ○●○.
		for (int i = 0; i < marks.getChildCount(); i++) {
			((TextView) marks.getChildAt(i)).setText(i == page ? "●" : "○");
		}
	}

	public void setOnEmojiconClickedListener(EmojiconsFragment.OnEmojiconClickedListener listener) {
		this.listener = listener;
	}
}
