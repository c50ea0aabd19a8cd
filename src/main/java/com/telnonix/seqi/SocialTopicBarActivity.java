/*
 * Hosts a SocialTopicBarFragment and puts a two-tab segment into the action bar as a custom view.
 * A tab tap looks up the fragment in its container and calls changeType with the tab index. Tab 0
 * is 全部 and tab 1 is 精华.
 */
package com.telnonix.seqi;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.seqi.fragment.SocialTopicBarFragment;

/**
 * A topic bar, with a 全部/精华 switch in the toolbar.
 */
public class SocialTopicBarActivity extends TelnonixFragmentActivity {

	@Override
	protected Fragment newFragment() {
		return new SocialTopicBarFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so its layout params come from setCustomView below.
		SegmentTabLayout segment = (SegmentTabLayout) getLayoutInflater().inflate(R.layout.telnonix___segment_view_ext, null);
		segment.setTabData(new String[] { "全部", "精华" });
		segment.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				((SocialTopicBarFragment) getFragmentManager().findFragmentById(R.id.telnonix__fragment)).changeType(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		// The action bar only displays a custom view once this flag is on.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		// 32 dp tall, aligned to the end and vertically centred.
		getSupportActionBar().setCustomView(segment,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, AppUtils.dip2px(this, 32), Gravity.END | Gravity.CENTER_VERTICAL));
	}
}
