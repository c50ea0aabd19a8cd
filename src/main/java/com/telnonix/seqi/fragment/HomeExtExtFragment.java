package com.telnonix.seqi.fragment;

import com.telnonix.app.tool.IndexPath;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

/**
 * The 首页 tab: the newest topics; a tap opens one.
 */
public class HomeExtExtFragment extends RowsFragment {

	public HomeExtExtFragment() {
		setArguments(args("/app/home", null, null, 0, R.layout.cell_topic, "还没有帖子"));
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		// The row's record serves as the topic, opened without the message flag.
		ActivityDispatchCenter.openTopicDetail(getActivity(), recordAt(indexPath), false);
	}
}
