package com.telnonix.app.tool;

/**
 * Taps on a list's rows.
 */
public interface RecyclerViewListener {

	void onItemClick(IndexPath indexPath);

	/**
	 * Returns true when the long press has been handled.
	 */
	boolean onItemLongClick(IndexPath indexPath);
}
