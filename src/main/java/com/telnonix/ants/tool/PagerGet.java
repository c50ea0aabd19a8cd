package com.telnonix.ants.tool;

import android.content.Context;

import java.util.Map;

/**
 * A GET of one page of a list: the page number goes out as "page", 1 first.
 */
public class PagerGet extends AntsGet {

	private int page = 1;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/** A parameter that goes out with every page. */
	public void cparam(String key, String value) {
		param(key, value);
	}

	@Override
	protected byte[] perform(Context context, Map<String, String> params) throws Exception {
		// Added to the copy made by request(), so "page" never stays among the stored parameters
		// and overrides any "page" param.
		params.put("page", String.valueOf(page));
		return super.perform(context, params);
	}
}
