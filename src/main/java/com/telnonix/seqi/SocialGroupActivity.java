/*
 * Hosts a single RowsFragment built from the group member and group paths with group_id, plus a
 * group layout and a member row layout.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.RowsFragment;

/**
 * A group and its members.
 */
public class SocialGroupActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return RowsFragment.newFragment("/app/tb/group/member", "/app/tb/group", "group_id", R.layout.cell_kltc_qunzu, R.layout.cell_member, "还没有成员");
	}
}
