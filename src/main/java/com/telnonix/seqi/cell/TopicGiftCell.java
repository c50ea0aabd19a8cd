/*
 * Binds the gift row of a topic. setGifts writes a summary of the gifts and makes the summary open
 * the gift log for the given business id and type. getDashang hands the send button to the caller,
 * which attaches its own handler.
 */
package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.ActivityDispatchCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a topic got, tapped for the gift log, and the button to send one.
 */
public class TopicGiftCell extends SimpleViewHolder {

	public TopicGiftCell(View itemView) {
		super(itemView);
	}

	public View getDashang() {
		return itemView.findViewById(R.id.button1);
	}

	public void setGifts(List<Record> gifts, final String bizId, final String bizType) {
		StringBuilder text = new StringBuilder();
		// A null list counts as empty. Entries are joined by two spaces, so a gift named A with
		// gift_num 3 and one named B with 1 give A×3  B×1.
		for (Record gift : gifts == null ? new ArrayList<Record>() : gifts) {
			text.append(text.length() == 0 ? "" : "  ").append(gift.getString("gift_name")).append("×").append(gift.getString("gift_num"));
		}
		TextView view = (TextView) itemView.findViewById(R.id.textView1);
		view.setText(text.length() == 0 ? "还没有人送礼物" : text);
		// The listener is set again on every call, so a reused holder opens the log for whatever
		// was bound last.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityDispatchCenter.openGiftLog(v.getContext(), bizId, bizType);
			}
		});
	}
}
