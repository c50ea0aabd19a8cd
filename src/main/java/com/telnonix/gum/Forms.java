package com.telnonix.gum;

/**
 * Form checks.
 */
public final class Forms {

	/** True when the text is missing or does not match the pattern. */
	public static boolean disValid(String text, String regex) {
		// matches has to cover the whole text, and null counts as invalid.
		return text == null || !text.matches(regex);
	}
}
