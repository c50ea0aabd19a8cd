/*
 * Shows the member's gold-coin ledger as a paged list fetched from /app/auth/gold/log, with a menu
 * whose two items open the cash-out and pay screens. newAdapter supplies a GoldLogAdapter. Its
 * newGet builds the paged request, and the base adapter runs it and binds each row to a
 * GoldLogCell. A BurroEvent with code 2800 makes the adapter refresh, so posting that code
 * elsewhere re-fetches the ledger.
 */
package com.telnonix.seqi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.app.TelnonixSectionFragment;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.MemberCashActivity;
import com.telnonix.seqi.MemberPayActivity;
import com.telnonix.seqi.R;
import com.telnonix.seqi.cell.GoldLogCell;
import com.telnonix.seqi.ext.BurroEvent;

/**
 * 账户记录
 * 出, 入
 */
public class MemberGoldLogFragment extends TelnonixSectionFragment {

	@Override
	protected RecordAdapter newAdapter() {
		// The fragment is passed twice, once as the click listener and once as the progress
		// reporter, to fill the adapter's constructor parameters.
		return new GoldLogAdapter(this, antsQueue(), this);
	}

	@Override
	public void onItemClick(IndexPath indexPath) {

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_gold_log, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handled starts true, so both of this fragment's own items report the click as consumed;
		// any other id takes the superclass result.
		boolean handled = true;
		if (item.getItemId() == R.id.action_cash) {
			startActivity(new Intent(getActivity(), MemberCashActivity.class));
		} else if (item.getItemId() == R.id.action_pay) {
			startActivity(new Intent(getActivity(), MemberPayActivity.class));
		} else
			handled = super.onOptionsItemSelected(item);
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		if (event.getCode() == 2800) {
			// The cast relies on newAdapter having created a GoldLogAdapter for this fragment.
			GoldLogAdapter adapter = (GoldLogAdapter) this.getAdapterOf();
			adapter.onRefresh();
		}
	}

	public class GoldLogAdapter extends GetPagerAdapter {
		public GoldLogAdapter(RecyclerViewListener onRecyclerViewListener, AntsQueue antsQueue, Progress progress) {
			super(onRecyclerViewListener, antsQueue, progress);
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			return SimpleViewHolder.newViewHolder(GoldLogCell.class, parent, R.layout.cell_gold_log);
		}

		@Override
		protected AntsGet newGet() {
			// A new PagerGet is built on each call, with refresh set and the ledger URL, and
			// handed back to the base adapter to run.
			PagerGet get = new PagerGet();
			get.setRefresh(true);
			get.setUrl("/app/auth/gold/log");
			return get;
		}

		@Override
		protected String emptyStr() {
			// Returned to the base adapter as the message to show when the ledger has no entries.
			return "您的奇币无变动";
		}
	}
}
