package com.telnonix.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.ants.tool.Record;

/**
 * A row bound to a Record: each TextView whose tag is a key shows that key's value.
 */
public class RecordViewHolder extends RecyclerView.ViewHolder {

	public RecordViewHolder(View itemView) {
		super(itemView);
	}

	public void bindRecord(Record record) {
		// A null record leaves the row's previous text in place.
		if (record != null) {
			fill(itemView, record);
		}
	}

	/**
	 * Searches nested groups too. A missing key sets the text to "", so a reused row shows nothing
	 * stale.
	 */
	private static void fill(View view, Record record) {
		if (view instanceof TextView && view.getTag() instanceof String) {
			((TextView) view).setText(record.getString((String) view.getTag(), ""));
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				fill(group.getChildAt(i), record);
			}
		}
	}
}
