/*
 * Configures RowsFragment with the cash-log endpoint, a row layout and the empty-list text.
 */
package com.telnonix.seqi.fragment;

import com.telnonix.seqi.R;

/**
 * The member's cash-out requests.
 */
public class MemberCashLogFragment extends RowsFragment {

	public MemberCashLogFragment() {
		setArguments(args("/app/auth/cash/log", null, null, 0, R.layout.cell_cash_log, "没有提现记录"));
	}
}
