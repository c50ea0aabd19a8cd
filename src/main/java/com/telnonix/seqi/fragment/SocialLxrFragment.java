/*
 * Hosts one child fragment in a container and swaps it by index. Index 0 gives the group list, 1
 * the follower list, and any other value the following list. position stays -1 until the first
 * show, so the first time the fragment becomes visible it loads the groups. Later visibility
 * changes keep whatever was chosen last.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.app.TelnonixFragment;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.UserService;

/**
 * The 奇友 tab: the member's groups, fans or follows, as event 3000 picks; groups when first
 * shown.
 */
public class SocialLxrFragment extends TelnonixFragment {

	private int position = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.telnonix__fragment, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The negative check stops a return to this tab from resetting a choice the event already
		// made.
		if (!hidden && position < 0) {
			show(0);
		}
	}

	@Override
	public void onEventMainThread(BurroEvent event) {
		if (event.getCode() == 3000) {
			show((Integer) event.getAssign());
		}
	}

	private void show(int position) {
		this.position = position;
		// replace drops the previous child, so every switch, even to the same index, builds a new
		// fragment.
		getChildFragmentManager().beginTransaction().replace(R.id.telnonix__fragment, position == 0 ? new MemberGroupFragment()
				: FollowFragment.newFragment(position == 1 ? "/app/member/follower" : "/app/member/following")).commit();
	}

	/** The member's fans or follows; a tap opens the member. */
	public static class FollowFragment extends RowsFragment {

		/**
		 * Each list is keyed by member_id with no info section.
		 */
		static FollowFragment newFragment(String url) {
			FollowFragment fragment = new FollowFragment();
			fragment.setArguments(args(url, null, "member_id", 0, R.layout.cell_member, "还没有奇友"));
			return fragment;
		}

		@Override
		protected String keyValue() {
			// Sends the signed-in member's id instead of reading the host screen's extras.
			return UserService.service(getActivity()).getMemberId();
		}

		@Override
		public void onItemClick(IndexPath indexPath) {
			ActivityDispatchCenter.openMemberDetail(getActivity(), recordAt(indexPath));
		}
	}
}
