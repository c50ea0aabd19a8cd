/*
 * Fetches one list over the network and keeps its rows for a sectioned adapter. _loadDatas sets
 * the queue, progress and a JsonResponse on the lazily built AntsGet, raises loading, then sends.
 * The response clears loading and then takes one of two paths: a code-1 body goes to adapterData,
 * while a different code or a transport error goes to onRequestFailure. Both paths set loaded and
 * redraw, which is what lets the empty-list foot appear. Subclasses override adapterData and
 * onRequestFailure to change how results merge.
 */
package com.telnonix.app.adpter;

import android.support.v7.widget.RecyclerView;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded with one GET answering {"code":1,"msg":..,"body":{..}}, first when it is put in
 * a list; adapterData takes the body. Once loaded, the last section's foot shows emptyStr() while
 * there are no rows.
 */
public abstract class GetAdapter extends RecordAdapter {

	/**
	 * May be null, which is why showMsg is guarded below.
	 */
	private final Progress progress;
	/**
	 * One final list reused across loads. getDatas returns this live list, so holders of it see
	 * later changes.
	 */
	private final List<Record> datas = new ArrayList<>();
	private AntsGet antsGet;
	private boolean loaded;
	/**
	 * Protected so subclasses can avoid starting a second request while one is in flight.
	 */
	protected boolean loading;

	public GetAdapter(RecyclerViewListener recyclerViewListener, AntsQueue antsQueue, Progress progress) {
		super(recyclerViewListener, antsQueue);
		this.progress = progress;
	}

	protected abstract AntsGet newGet();

	protected AntsGet getAntsGet() {
		// Built once by newGet and reused, so state set on it, such as a page number, carries over
		// between loads.
		if (antsGet == null) {
			antsGet = newGet();
		}
		return antsGet;
	}

	public List<Record> getDatas() {
		return datas;
	}

	protected void clearDatas() {
		datas.clear();
	}

	protected void addDatas(List<Record> rows) {
		datas.addAll(rows);
	}

	protected void adapterData(Record data) {
		clearDatas();
		// Replaces all rows with the body's rows. The base class never keeps an earlier result.
		addDatas(data.getRecordList("rows"));
	}

	protected String emptyStr() {
		return "没有数据";
	}

	public void onRefresh() {
		_loadDatas();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		// Each attach to a RecyclerView triggers a new load.
		onRefresh();
	}

	protected void _loadDatas() {
		AntsGet get = getAntsGet();
		get.setAntsQueue(antsQueue);
		get.setProgress(progress);
		get.setResponse(new JsonResponse() {
			@Override
			public void onRequestSuccess(Request request, Record root) {
				loading = false;
				if (root.getInt("code") == 1) {
					Record body = root.getRecord("body");
					// A missing body is swapped for an empty Record, so adapterData is never
					// handed null.
					adapterData(body == null ? new Record() : body);
					loaded = true;
					notifyDataSetChanged();
				} else {
					if (progress != null) {
						progress.showMsg(root.getString("msg"));
					}
					// A non-1 code is treated like a transport failure, with the server's msg as
					// the exception text.
					GetAdapter.this.onRequestFailure(new Exception(root.getString("msg")));
				}
			}

			@Override
			public void onRequestFailure(Request request, Throwable t) {
				loading = false;
				GetAdapter.this.onRequestFailure(t);
			}
		});
		// Raised just before sending. Both response callbacks lower it again.
		loading = true;
		get.request();
	}

	protected void onRequestFailure(Throwable ex) {
		// A failure still counts as loaded, so a list with no rows then shows emptyStr() in its
		// foot.
		loaded = true;
		notifyDataSetChanged();
	}

	@Override
	public int getRowCountInSection(int section) {
		return datas.size();
	}

	@Override
	public boolean hasFootViewInSection(int section) {
		// Only the last section gets a foot. With one section that is section 0.
		return section == getSectionCount() - 1;
	}

	@Override
	protected String getFootTextOfSection(IndexPath indexPath) {
		// Example: after a load returns 0 rows across 2 sections, section 1's foot shows
		// emptyStr(). Before the first response it shows null.
		return loaded && datas.isEmpty() && indexPath.getSection() == getSectionCount() - 1 ? emptyStr() : null;
	}
}
