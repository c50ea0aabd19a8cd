package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.SocialTopicFragment;

/**
 * A topic; back first closes its message panel.
 */
public class SocialTopicActivity extends TelnonixFragmentActivity {

	private SocialTopicFragment fragment;

	@Override
	protected Fragment newFragment() {
		return fragment = new SocialTopicFragment();
	}

	@Override
	public void onBackPressed() {
		if (fragment != null && fragment.isMessagePanalOpen()) {
			fragment.hideMessagePanal();
		} else {
			super.onBackPressed();
		}
	}
}
