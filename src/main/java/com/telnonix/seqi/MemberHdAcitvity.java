package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.RowsFragment;

/**
 * An event the member created, and who joined it.
 */
public class MemberHdAcitvity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		// Same cells and hd_id key as SocialHdDetailAcitvity; only the first url and the last text
		// differ.
		return RowsFragment.newFragment("/app/tb/hd/list", "/app/tb/hd", "hd_id", R.layout.cell_hd_info, R.layout.cell_hd_join, "还没有人参加");
	}
}
