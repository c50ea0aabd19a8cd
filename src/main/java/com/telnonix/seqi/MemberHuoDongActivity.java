package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.MemberHuoDongFragment;

/**
 * The events the member created (type 0) or joined (type 1).
 */
public class MemberHuoDongActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		// Without a "type" extra this shows type 0, the events the member created.
		return new MemberHuoDongFragment(getIntent().getIntExtra("type", 0));
	}
}
