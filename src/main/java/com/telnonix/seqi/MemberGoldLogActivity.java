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
		return new MemberGoldLogFragment();
	}

	/** Turns the fragment's menu on, also when the system brings the fragment back. */
	@Override
	public void onAttachFragment(android.app.Fragment fragment) {
		super.onAttachFragment(fragment);
		// Runs for every fragment as it is attached, so each one has setHasOptionsMenu(true).
		fragment.setHasOptionsMenu(true);
	}
}
