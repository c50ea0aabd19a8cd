package com.telnonix.app;

import com.telnonix.app.tool.RecyclerViewListener;

/**
 * A sectioned list whose rows come from the screen itself, with no requests.
 */
public abstract class SimpleSectionAdapter extends RecordAdapter {

	public SimpleSectionAdapter(RecyclerViewListener recyclerViewListener) {
		// No queue is given, so antsQueue stays null in this adapter.
		super(recyclerViewListener, null);
	}
}
