package com.telnonix.seqi.ext;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Emoji picking: who hears a tapped emoji.
 */
public class EmojiconsFragment {

	/**
	 * EmojiBanner calls this only when a listener has been set.
	 */
	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}
}
