package com.telnonix.app;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row made from a layout; subclasses take the row view in a public (View) constructor.
 */
public class SimpleViewHolder extends RecordViewHolder {

	public SimpleViewHolder(View itemView) {
		super(itemView);
	}

	public static <T extends SimpleViewHolder> T newViewHolder(Class<T> type, ViewGroup parent, int layout) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		try {
			// The subclass needs a public constructor taking one View. Without it this throws
			// IllegalStateException.
			return type.getConstructor(View.class).newInstance(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T viewHolder(RecyclerView.ViewHolder holder) {
		// Unchecked: a wrong type fails with ClassCastException where the result is used.
		return (T) holder;
	}
}
