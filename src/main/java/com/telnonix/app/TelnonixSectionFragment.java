package com.telnonix.app;

/**
 * A list fragment whose rows are grouped in sections.
 */
public abstract class TelnonixSectionFragment extends TelnonixListFragment {
}
