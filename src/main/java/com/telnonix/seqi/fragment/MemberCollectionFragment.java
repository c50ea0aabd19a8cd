/*
 * Configures RowsFragment with the collection endpoint, the collect row layout and its empty-list
 * text.
 */
package com.telnonix.seqi.fragment;

import com.telnonix.seqi.R;

/**
 * The goods the member collected.
 */
public class MemberCollectionFragment extends RowsFragment {

	public MemberCollectionFragment() {
		setArguments(args("/app/goods/collect/list", null, null, 0, R.layout.cell_collect, "没有收藏"));
	}
}
