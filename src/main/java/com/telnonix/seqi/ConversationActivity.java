package com.telnonix.seqi;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * The IM kit's conversation for a rong://com.telnonix.seqi/conversation/<type>?targetId= uri,
 * titled with the uri's title when it has one.
 */
public class ConversationActivity extends TelnonixFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent has to carry a uri, or getData is null here. The title query is optional.
		String title = getIntent().getData().getQueryParameter("title");
		if (title != null) {
			// Without a title query, the toolbar keeps its default title.
			getSupportActionBar().setTitle(title);
		}
	}

	@Override
	protected Fragment newFragment() {
		return new ConversationFragment();
	}
}
