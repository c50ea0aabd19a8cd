/*
 * Lists the gifts received, using a RowsFragment set up with the gift endpoint, a gift row layout
 * and an empty-list text. Tapping a gift opens a topic.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.fragment.RowsFragment;

/**
 * The gifts the member received; a tap opens the topic the gift was for.
 */
public class MemberGiftActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return new GiftFragment();
	}

	public static class GiftFragment extends RowsFragment {

		public GiftFragment() {
			// The arguments are set in the constructor, so a fragment the system recreates through
			// this no-arg constructor gets the same list.
			setArguments(args("/app/auth/gift/receive", null, null, 0, R.layout.cell_topic_gift_log, "还没有收到礼物"));
		}

		@Override
		public void onItemClick(IndexPath indexPath) {
			// Builds a Record holding only topic_id, filled from the gift's gift_biz_id, as the
			// input for openTopicDetail.
			Record topic = new Record();
			topic.getMap().put("topic_id", recordAt(indexPath).getString("gift_biz_id"));
			ActivityDispatchCenter.openTopicDetail(getActivity(), topic, false);
		}
	}
}
