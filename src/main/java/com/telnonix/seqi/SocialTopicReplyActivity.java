/*
 * Hosts a single RowsFragment on /app/tb/topic/reply keyed by topic_reply_id, with
 * cell_topic_reply passed for both layout arguments.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.RowsFragment;

/**
 * A topic reply and the replies to it.
 */
public class SocialTopicReplyActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return RowsFragment.newFragment("/app/tb/topic/reply", null, "topic_reply_id", R.layout.cell_topic_reply, R.layout.cell_topic_reply, "");
	}
}
