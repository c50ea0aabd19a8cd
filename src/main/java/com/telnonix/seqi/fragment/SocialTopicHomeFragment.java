package com.telnonix.seqi.fragment;

/**
 * The 社区 tab: all topic bars.
 */
public class SocialTopicHomeFragment extends SocialTopicBarAllFragment {
}
