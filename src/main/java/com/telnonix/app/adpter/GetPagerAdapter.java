package com.telnonix.app.adpter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import java.util.List;

/**
 * A list loaded page by page (newGet returns a PagerGet): the first page replaces the rows, later
 * pages add to them, and the next page is asked for when the last item shows, until a page comes
 * back empty.
 */
public abstract class GetPagerAdapter extends GetAdapter {

	private boolean hasMore = true;

	public GetPagerAdapter(RecyclerViewListener recyclerViewListener, AntsQueue antsQueue, Progress progress) {
		super(recyclerViewListener, antsQueue, progress);
	}

	protected PagerGet getPagerGet() {
		// Fails with a ClassCastException unless newGet returns a PagerGet.
		return (PagerGet) getAntsGet();
	}

	public boolean isFirstPage() {
		return getPagerGet().getPage() == 1;
	}

	protected void _resetPage() {
		getPagerGet().setPage(1);
		hasMore = true;
	}

	@Override
	public void onRefresh() {
		// The page is reset before loading, so the answer counts as page 1 and replaces the rows.
		_resetPage();
		super.onRefresh();
	}

	@Override
	protected void adapterData(Record data) {
		List<Record> rows = data.getRecordList("rows");
		// Page 1 clears the old rows; later pages append.
		if (isFirstPage()) {
			clearDatas();
		}
		// An empty page stops paging. Example: page 3 with no rows sets hasMore to false.
		hasMore = !rows.isEmpty();
		addDatas(rows);
	}

	@Override
	protected void onRequestFailure(Throwable ex) {
		// After a failure no more pages load on their own until onRefresh resets the page.
		hasMore = false;
		super.onRequestFailure(ex);
	}

	@Override
	public Record recordOfIndexPath(IndexPath indexPath) {
		return getDatas().get(indexPath.getRow());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// Fires only when the last position is bound. An empty list is left out, so an empty first
		// page does not keep asking.
		if (position == getItemCount() - 1 && hasMore && !loading && !getDatas().isEmpty()) {
			// Posted rather than run inside the bind, because RecyclerView does not allow
			// data-change notifications while it is binding or laying out.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Checked again because several posts can be queued, or a load can start,
					// before this runs.
					if (hasMore && !loading) {
						getPagerGet().setPage(getPagerGet().getPage() + 1);
						_loadDatas();
					}
				}
			});
		}
	}
}
