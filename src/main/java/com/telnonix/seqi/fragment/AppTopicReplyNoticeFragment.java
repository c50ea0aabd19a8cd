/*
 * Lists replies to the member's topics through RowsFragment. args gets the reply endpoint,
 * member_id, the row layout and the empty-list text. keyValue returns the stored member id, which
 * is null when none is stored. A tap hands the row's record to openTopicDetail.
 */
package com.telnonix.seqi.fragment;

import com.telnonix.app.tool.IndexPath;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.UserService;

/**
 * Replies to the member's topics, page by page; a tap opens the topic.
 */
public class AppTopicReplyNoticeFragment extends RowsFragment {

	public AppTopicReplyNoticeFragment() {
		setArguments(args("/app/tb/reply/member/topic", null, "member_id", 0, R.layout.cell_topic_reply_notice, "没有收到任何回复"));
	}

	@Override
	protected String keyValue() {
		return UserService.service(getActivity()).getMemberId();
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		ActivityDispatchCenter.openTopicDetail(getActivity(), recordAt(indexPath), false);
	}
}
