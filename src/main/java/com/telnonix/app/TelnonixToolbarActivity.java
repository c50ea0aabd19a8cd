package com.telnonix.app;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen under a toolbar with an up arrow; the title comes from the _TITLE extra, else from the
 * screen's label.
 */
public class TelnonixToolbarActivity extends TelnonixActivity {

	@Override
	public void setContentView(int layoutResID) {
		// The toolbar layout is the root; the screen's own layout goes inside telnonix__content.
		View root = getLayoutInflater().inflate(R.layout.telnonix__toolbar, null);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.telnonix__content), true);
		// This calls the View overload, so it does not come back into this method.
		setContentView(root);
		setSupportActionBar((Toolbar) root.findViewById(R.id.telnonix__toolbar));
		// The action bar exists only after setSupportActionBar, so this has to follow it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String title = getIntent().getStringExtra(_TITLE);
		if (title != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves like back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
