/*
 * Hosts the withdrawal log screen by giving the base fragment activity a new
 * MemberCashLogFragment.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.MemberCashLogFragment;

public class MemberCashLogActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return new MemberCashLogFragment();
	}
}
