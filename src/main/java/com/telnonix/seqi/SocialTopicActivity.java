/*
 * Hosts a SocialTopicFragment and lets it take back presses first.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.SocialTopicFragment;

/**
 * A topic; back first closes its message panel.
 */
public class SocialTopicActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return new SocialTopicFragment();
	}

	@Override
	public void onBackPressed() {
		// The fragment is looked up in its container on each press. A null result falls through to
		// the normal back behaviour.
		SocialTopicFragment fragment = (SocialTopicFragment) getFragmentManager().findFragmentById(R.id.telnonix__fragment);
		if (fragment != null && fragment.isMessagePanalOpen()) {
			fragment.hideMessagePanal();
		} else {
			super.onBackPressed();
		}
	}
}
