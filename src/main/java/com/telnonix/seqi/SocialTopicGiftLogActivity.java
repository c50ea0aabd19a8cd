/*
 * Hosts a SocialTopicGiftLogFragment as the activity's only fragment.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.SocialTopicGiftLogFragment;

/**
 * The gifts one topic got.
 */
public class SocialTopicGiftLogActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return new SocialTopicGiftLogFragment();
	}
}
