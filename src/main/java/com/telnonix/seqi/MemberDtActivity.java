/*
 * Hosts the member screen backed by a new MemberDtFragment, which the base fragment activity
 * shows.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.MemberDtFragment;

public class MemberDtActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return new MemberDtFragment();
	}

}
