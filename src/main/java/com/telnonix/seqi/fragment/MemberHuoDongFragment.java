/*
 * Lists the member's activities in one of two modes set by the type argument: 0 for activities the
 * member created, any other value for activities the member joined. The mode picks the request URL
 * in newGet and, on click, which detail screen opens with the row's hd_id. The constructor stores
 * the type both in the field and in the fragment arguments, and onCreate reads it back from the
 * arguments. As a result the mode survives when the system recreates the fragment through the
 * no-argument constructor.
 */
package com.telnonix.seqi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetListAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.MemberHdAcitvity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.SocialHdDetailAcitvity;
import com.telnonix.seqi.cell.TongQuBaCell;

public class MemberHuoDongFragment extends TelnonixListFragment {

	// 0,创建版，1参与版
	private int type = 0;

	/** For the system when it brings the fragment back; the type comes from the arguments. */
	public MemberHuoDongFragment() {
	}

	/**
	 * The type goes into the arguments as well as the field, so onCreate can restore it later.
	 */
	public MemberHuoDongFragment(int type) {

		this.type = type;
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reassigns the field from the arguments on every creation, so the arguments hold the
		// value that counts.
		type = getArguments().getInt("type");
	}

	@Override
	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> newAdapter() {
		return new MemberHuoDongAdapter(this, antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// Mode 0 opens MemberHdAcitvity and every other mode opens SocialHdDetailAcitvity; both
		// receive the clicked row's hd_id.
		if (type == 0) {
			MemberHuoDongAdapter adapter = (MemberHuoDongAdapter) getAdapterOf();
			Intent intent = new Intent();
			intent.setClass(getActivity(), MemberHdAcitvity.class);
			intent.putExtra("hd_id", adapter.recordOfIndexPath(indexPath).getString("hd_id"));
			startActivity(intent);
		} else {
			MemberHuoDongAdapter adapter = (MemberHuoDongAdapter) getAdapterOf();
			Intent intent = new Intent();
			intent.setClass(getActivity(), SocialHdDetailAcitvity.class);
			intent.putExtra("hd_id", adapter.recordOfIndexPath(indexPath).getString("hd_id"));
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {

	}

	public class MemberHuoDongAdapter extends GetListAdapter {
		public MemberHuoDongAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		protected AntsGet newGet() {
			AntsGet get = new AntsGet();
			// This type is the fragment's field, reached from the inner adapter; only inside
			// onCreateCellViewHolder does a parameter of the same name hide it.
			if (type == 0)
				get.setUrl("/app/auth/hd");
			else
				get.setUrl("/app/auth/join");
			return get;
		}

		@Override
		protected void _loadDatas() {
			super._loadDatas();
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			// Both modes use the same cell and layout.
			return SimpleViewHolder.newViewHolder(TongQuBaCell.class, parent, R.layout.cell_tongquba);
		}

		@Override
		protected String emptyStr() {
			// Returned to the base adapter as the message to show when the list is empty.
			return "网络走丢了,刷新一下呦";
		}
	}

}
