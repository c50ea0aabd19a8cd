package com.telnonix.seqi.fragment;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.tool.IndexPath;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.BurroPostResponse;

/**
 * Recharge options; a tap orders one. No payment is taken here, so the order stays unpaid and the
 * server's answer says so.
 */
public class MemberPayFragment extends RowsFragment {

	public MemberPayFragment() {
		setArguments(args("/app/pay/set", null, null, 0, R.layout.cell_pay_set, "没有充值选项"));
	}

	@Override
	public void onItemClick(IndexPath indexPath) {
		AntsPost post = new AntsPost();
		post.setUrl("/app/auth/pay");
		// recordAt finds the tapped record through RowsAdapter; there is no info section, so rows
		// start at section 0.
		post.param("pay_id", recordAt(indexPath).getString("pay_id"));
		post.setProgress(new PostProgress(getActivity(), null));
		post.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				// The server's message is shown whether or not the order was accepted.
				getTelnonixActivity().alert(msg);
			}
		});
		post.setAntsQueue(antsQueue());
		post.request();
	}
}
