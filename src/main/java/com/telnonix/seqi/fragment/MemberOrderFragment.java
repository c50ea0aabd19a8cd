/*
 * Points the shared paged row list at the order address, with the order cell and an empty message.
 */
package com.telnonix.seqi.fragment;

import com.telnonix.seqi.R;

/**
 * The member's shop orders.
 */
public class MemberOrderFragment extends RowsFragment {

	public MemberOrderFragment() {
		setArguments(args("/app/myOrderList", null, null, 0, R.layout.cell_order, "没有订单"));
	}
}
