/*
 * Builds a list screen in three overridable steps: onCreateView inflates layoutResId(), sets a
 * vertical LinearLayoutManager, installs the adapter from newAdapter(), then calls
 * decorationRecyclerView(). The fragment is also its own adapter's tap listener and a request
 * Progress. onRequestEnd and onRequestFailure forward to the PostProgress that onRequestStart
 * creates, so a request must start before it ends or fails. onRefreshBegin refetches a GetAdapter
 * over the network and only redraws any other adapter.
 */
package com.telnonix.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.ants.Progress;
import com.telnonix.ants.Request;
import com.telnonix.app.adpter.GetAdapter;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.app.tool.SectionDecoration;

/**
 * A fragment showing one list: its adapter's rows in a RecyclerView inside listContainer, with a
 * telnonix__list_container slot for a fragment below. Row taps reach onItemClick; its requests
 * report through a PostProgress each.
 */
public abstract class TelnonixListFragment extends TelnonixFragment implements RecyclerViewListener, Progress {

	/**
	 * Set in onCreateView. Subclasses can add views here, and listTopExtMarginChage pushes the
	 * list down inside it.
	 */
	protected ViewGroup listContainer;
	private RecyclerView recyclerView;
	/**
	 * Made once per onCreateView by newAdapter(). getAdapter and getAdapterOf both return this
	 * same instance.
	 */
	private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
	/**
	 * Replaced on each onRequestStart, so when requests overlap, end and failure calls go to the
	 * newest PostProgress.
	 */
	private PostProgress progress;

	protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter();

	protected int layoutResId() {
		return R.layout.telnonix__list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutResId(), container, false);
		listContainer = (ViewGroup) view.findViewById(R.id.listContainer);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Created right before setAdapter. A GetAdapter starts its first load as soon as it is
		// attached on the next line.
		adapter = newAdapter();
		recyclerView.setAdapter(adapter);
		decorationRecyclerView();
		return view;
	}

	/**
	 * Override this to change or drop the dividers. It runs once per view creation, so each call
	 * adds one SectionDecoration to the new RecyclerView.
	 */
	protected void decorationRecyclerView() {
		recyclerView.addItemDecoration(new SectionDecoration(getActivity()));
	}

	/** Moves the list down by dp, leaving room above it in listContainer. */
	protected void listTopExtMarginChage(int dp) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
		// dip2px rounds to the nearest pixel, so 10 dp at density 2.0 gives a 20 px top margin.
		params.topMargin = AppUtils.dip2px(getActivity(), dp);
		recyclerView.setLayoutParams(params);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapterOf() {
		return adapter;
	}

	public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
		return adapter;
	}

	/** Reloads the list from its first page. */
	public void onRefreshBegin() {
		// A GetAdapter refetches, and a GetPagerAdapter also goes back to page 1. Any other
		// adapter just redraws the rows it already holds.
		if (adapter instanceof GetAdapter) {
			((GetAdapter) adapter).onRefresh();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
	}

	@Override
	public boolean onItemLongClick(IndexPath indexPath) {
		return false;
	}

	@Override
	public void onRequestStart(Request antsRequest) {
		// A fresh PostProgress with a null message is made for each request.
		progress = new PostProgress(getActivity(), null);
		progress.onRequestStart(antsRequest);
	}

	@Override
	public void onRequestEnd(Request antsRequest) {
		progress.onRequestEnd(antsRequest);
	}

	@Override
	public void onRequestSucess(Request antsRequest) {
	}

	@Override
	public void onRequestFailure(Request antsRequest, Throwable throwable) {
		progress.onRequestFailure(antsRequest, throwable);
	}

	@Override
	public void onLoading(int index, int current, int total) {
	}

	@Override
	public void showMsg(String msg) {
		// getActivity() is null once the fragment is detached, so a late message is dropped
		// instead of shown.
		if (getActivity() != null) {
			getTelnonixActivity().showShort(msg);
		}
	}
}
