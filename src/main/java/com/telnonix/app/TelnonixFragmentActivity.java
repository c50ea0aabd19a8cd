/*
 * Sets the fragment layout and, on first creation, places the fragment from newFragment into its
 * container.
 */
package com.telnonix.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A toolbar screen that shows one fragment.
 */
public abstract class TelnonixFragmentActivity extends TelnonixToolbarActivity {

	protected abstract Fragment newFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnonix__fragment);
		// On recreation the fragment manager restores the earlier fragment, so adding another here
		// would put a duplicate on top of it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.telnonix__fragment, newFragment()).commit();
		}
	}
}
