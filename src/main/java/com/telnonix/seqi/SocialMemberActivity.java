/*
 * Adds all three page fragments to one container at once, then shows one and hides the others.
 * Switching tabs therefore keeps each page alive instead of recreating it. onCreate also starts
 * the profile request. On success it fills the info fragment with the info record and the groups
 * list, and sets member_name as the toolbar title.
 */
package com.telnonix.seqi;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.fragment.MemberInfoFragment;
import com.telnonix.seqi.fragment.SocialMemberDtFragment;
import com.telnonix.seqi.fragment.SocialMemberTopicFragment;

/**
 * A member (member_id extra): the profile from /app/member, the dts and the topics, one at a time.
 */
public class SocialMemberActivity extends TelnonixToolbarActivity {

	/**
	 * Kept as a field so the profile response can fill it directly.
	 */
	private final MemberInfoFragment info = new MemberInfoFragment();
	/**
	 * Index order matches the tab titles set in onCreate: 0 is the profile, 1 the dts, 2 the
	 * topics.
	 */
	private final Fragment[] pages = { info, new SocialMemberDtFragment(), new SocialMemberTopicFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_detail);
		SegmentTabLayout segment = (SegmentTabLayout) findViewById(R.id.segment);
		segment.setTabData(new String[] { "资料", "动态", "帖子" });
		segment.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				show(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment page : pages) {
			transaction.add(R.id.telnonix__fragment, page);
		}
		// Committed before show(0) builds its own transaction, so the adds are queued ahead of the
		// show and hide.
		transaction.commit();
		show(0);
		AntsGet get = new AntsGet();
		get.setUrl("/app/member");
		get.param("member_id", getIntent().getStringExtra("member_id"));
		get.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				if (success) {
					info.setRecord(data.getRecord("info"), data.getRecordList("groups"));
					// The title is set only on success; otherwise the bar keeps its earlier title.
					getSupportActionBar().setTitle(data.getRecord("info").getString("member_name"));
				}
			}
		});
		get.setAntsQueue(antsQueue());
		get.request();
	}

	/**
	 * Example: show(1) shows pages[1] and hides pages[0] and pages[2], all in one transaction.
	 */
	private void show(int position) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < pages.length; i++) {
			if (i == position) {
				transaction.show(pages[i]);
			} else {
				transaction.hide(pages[i]);
			}
		}
		transaction.commit();
	}
}
