/*
 * Reuses SocialMemberDtFragment for the logged-in member by writing the stored member id into the
 * activity's intent as member_id.
 */
package com.telnonix.seqi.fragment;

import android.os.Bundle;

import com.telnonix.seqi.ext.UserService;

/**
 * The member's own dts.
 */
public class MemberDtFragment extends SocialMemberDtFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getIntent().putExtra("member_id", UserService.service(getActivity()).getMemberId());
	}
}
