package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.MemberGoldLogFragment;

/**
 * The member's coin changes, with cash-out and recharge in the toolbar menu.
 */
public class MemberGoldLogActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		MemberGoldLogFragment fragment = new MemberGoldLogFragment();
		fragment.setHasOptionsMenu(true);
		return fragment;
	}
}
