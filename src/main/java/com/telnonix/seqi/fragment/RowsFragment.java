/*
 * Provides a reusable paged list whose entire configuration lives in the fragment's argument
 * Bundle. Subclasses call args in their constructor, and other callers use newFragment. The
 * adapter builds each page request from the url argument and adds keyValue under the key argument
 * when one is given. When info_layout is non-zero, the list has two sections: section 0 holds at
 * most one info record and section 1 holds the rows. That record comes from the first page's
 * answer, or from a separate info_url request started in onViewCreated. Both paths write the same
 * field, so the later successful answer decides what is shown.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.ants.AntsQueue;
import com.telnonix.ants.Progress;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.PagerGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.RecordAdapter;
import com.telnonix.app.RecordViewHolder;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixListFragment;
import com.telnonix.app.adpter.GetPagerAdapter;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.RecyclerViewListener;
import com.telnonix.seqi.ext.BurroPostResponse;

/**
 * The rows of one address, page by page, each shown in rowLayout's tagged TextViews. With an
 * infoLayout, one record shows above them: the answer's body.info, or infoUrl's when given. The
 * address gets the host screen's extra named key under that name.
 */
public class RowsFragment extends TelnonixListFragment {

	/** Row type of the info record. */
	protected static final int INFO = 1;

	/**
	 * Null until an answer supplies it. While null, the info section has zero rows, and the rows
	 * section still shows.
	 */
	private Record info;

	/**
	 * url and rowLayout are always used. infoUrl and key may be null, and an infoLayout of 0 means
	 * no info section. empty is the text shown when the list has no rows.
	 */
	public static Bundle args(String url, String infoUrl, String key, int infoLayout, int rowLayout, String empty) {
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("info_url", infoUrl);
		args.putString("key", key);
		args.putInt("info_layout", infoLayout);
		args.putInt("row_layout", rowLayout);
		args.putString("empty", empty);
		return args;
	}

	public static RowsFragment newFragment(String url, String infoUrl, String key, int infoLayout, int rowLayout, String empty) {
		RowsFragment fragment = new RowsFragment();
		fragment.setArguments(args(url, infoUrl, key, infoLayout, rowLayout, empty));
		return fragment;
	}

	/** The value sent under key. */
	protected String keyValue() {
		// Looks up the host activity's intent extra named by the key argument. Subclasses override
		// this to supply the value another way.
		return getActivity().getIntent().getStringExtra(getArguments().getString("key"));
	}

	protected Record recordAt(IndexPath indexPath) {
		// Only valid while newAdapter returns a RowsAdapter, because of the cast.
		return ((RowsAdapter) getAdapterOf()).recordOfIndexPath(indexPath);
	}

	@Override
	protected RecordAdapter newAdapter() {
		// The fragment acts as both the tap listener and the progress for paging.
		return new RowsAdapter(this, antsQueue(), this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String infoUrl = getArguments().getString("info_url");
		if (infoUrl != null) {
			AntsGet get = new AntsGet();
			get.setUrl(infoUrl);
			// The info request carries the same key name and value as the page requests.
			get.param(getArguments().getString("key"), keyValue());
			get.setResponse(new BurroPostResponse() {
				@Override
				public void process(boolean success, String msg, Record data, Record bodyRecord) {
					if (success) {
						// Unlike adapterData, this assignment has no null check, so the info_url
						// answer replaces whatever the first page gave.
						info = data.getRecord("info");
						getAdapterOf().notifyDataSetChanged();
					}
				}
			});
			get.setAntsQueue(antsQueue());
			get.request();
		}
	}

	public class RowsAdapter extends GetPagerAdapter {

		public RowsAdapter(RecyclerViewListener listener, AntsQueue antsQueue, Progress progress) {
			super(listener, antsQueue, progress);
		}

		private boolean hasInfo() {
			// Only the layout argument decides whether section 0 exists; a missing record merely
			// gives that section zero rows.
			return getArguments().getInt("info_layout") != 0;
		}

		@Override
		protected AntsGet newGet() {
			PagerGet get = new PagerGet();
			get.setUrl(getArguments().getString("url"));
			// The parameter is added only when a key was given, so lists without a key request the
			// bare url.
			if (getArguments().getString("key") != null) {
				get.cparam(getArguments().getString("key"), keyValue());
			}
			return get;
		}

		@Override
		protected void adapterData(Record data) {
			// Only the first page can set info, so paging never replaces it. A first page without
			// info keeps any record already held, such as one from info_url.
			if (isFirstPage() && data.getRecord("info") != null) {
				info = data.getRecord("info");
			}
			super.adapterData(data);
		}

		@Override
		public int getSectionCount() {
			// With an info layout, section 0 is the info and section 1 the rows. Without one, the
			// rows are section 0.
			return hasInfo() ? 2 : 1;
		}

		@Override
		public int getRowCountInSection(int section) {
			if (hasInfo() && section == 0) {
				return info == null ? 0 : 1;
			}
			// Every other section, meaning the rows section, uses the base paging count.
			return super.getRowCountInSection(section);
		}

		@Override
		protected void initIndexPathType(IndexPath indexPath) {
			// Every index in section 0 is typed INFO when an info section exists.
			// recordOfIndexPath and onCreateCellViewHolder branch on that type.
			indexPath.setType(hasInfo() && indexPath.getSection() == 0 ? INFO : 0);
		}

		@Override
		public Record recordOfIndexPath(IndexPath indexPath) {
			return indexPath.isType(INFO) ? info : super.recordOfIndexPath(indexPath);
		}

		@Override
		public RecordViewHolder onCreateCellViewHolder(ViewGroup parent, int type) {
			// The view type chooses which layout argument to inflate. Both kinds use the same
			// generic holder class.
			return SimpleViewHolder.newViewHolder(SimpleViewHolder.class, parent,
					getArguments().getInt(type == INFO ? "info_layout" : "row_layout"));
		}

		@Override
		protected String emptyStr() {
			return getArguments().getString("empty");
		}
	}
}
