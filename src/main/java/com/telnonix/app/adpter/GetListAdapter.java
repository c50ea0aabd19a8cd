/*
 * Maps each row index straight into getDatas(), ignoring the section number. This relies on
 * GetAdapter reporting datas.size() rows per section.
 */
package com.telnonix.app.adpter;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

/**
 * One section of rows from the body's "rows".
 */
public abstract class GetListAdapter extends GetAdapter {

	public GetListAdapter(RecyclerViewListener recyclerViewListener, AntsQueue antsQueue, Progress progress) {
		super(recyclerViewListener, antsQueue, progress);
	}

	@Override
	public Record recordOfIndexPath(IndexPath indexPath) {
		return getDatas().get(indexPath.getRow());
	}
}
