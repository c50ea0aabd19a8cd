/*
 * Points the shared paged row list at the recharge-log address, with its own cell and empty
 * message.
 */
package com.telnonix.seqi.fragment;

import com.telnonix.seqi.R;

/**
 * The member's recharge orders.
 */
public class MemberPayLogFragment extends RowsFragment {

	public MemberPayLogFragment() {
		setArguments(args("/app/auth/pay/log", null, null, 0, R.layout.cell_pay_log, "没有充值记录"));
	}
}
