/*
 * Hosts a single RowsFragment on /app/tb/hd keyed by hd_id, using the same two row layouts as
 * MemberHdAcitvity.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.RowsFragment;

/**
 * An event.
 */
public class SocialHdDetailAcitvity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return RowsFragment.newFragment("/app/tb/hd", null, "hd_id", R.layout.cell_hd_info, R.layout.cell_hd_join, "");
	}
}
