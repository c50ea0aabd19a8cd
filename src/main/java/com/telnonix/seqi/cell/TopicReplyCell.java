/*
 * Binds a reply row and shows the 楼主 tag when the reply's topic_reply_member_id equals the id set
 * as louzhuId.
 */
package com.telnonix.seqi.cell;

import android.view.View;
import android.view.ViewGroup;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.LzTextView;

/**
 * A reply; the topic author's replies carry the 楼主 tag.
 */
public class TopicReplyCell extends SimpleViewHolder {

	private final LzTextView lz;
	private String louzhuId;

	public TopicReplyCell(View itemView) {
		super(itemView);
		// The tag view is created in code and added to linearLayout1 once per holder; binding only
		// shows or hides it.
		lz = new LzTextView(itemView.getContext());
		((ViewGroup) itemView.findViewById(R.id.linearLayout1)).addView(lz);
	}

	/**
	 * Must be set before bindRecord; while it is null, no reply gets the tag.
	 */
	public void setLouzhuId(String louzhuId) {
		this.louzhuId = louzhuId;
	}

	@Override
	public void bindRecord(Record record) {
		super.bindRecord(record);
		boolean author = louzhuId != null && louzhuId.equals(record.getString("topic_reply_member_id"));
		lz.setVisibility(author ? View.VISIBLE : View.GONE);
	}
}
