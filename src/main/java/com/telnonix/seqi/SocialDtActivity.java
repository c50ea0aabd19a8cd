/*
 * Hosts a single RowsFragment built from /app/tb/dt with dt_id, the dt and reply row layouts, and
 * an empty-list text.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.RowsFragment;

/**
 * A dt and its replies.
 */
public class SocialDtActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return RowsFragment.newFragment("/app/tb/dt", null, "dt_id", R.layout.cell_dt, R.layout.cell_dtxq_pinglun, "还没有评论");
	}
}
