/*
 * Opens the system chooser with a plain-text message made of the app name, a space and the server
 * host.
 */
package com.telnonix.seqi.thridp;

import android.content.Context;
import android.content.Intent;

import com.telnonix.ants.Ants;
import com.telnonix.seqi.R;

/**
 * Sharing through the platform's share sheet.
 */
public final class Share {

	public static void shareApp(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + Ants.HOST());
		context.startActivity(Intent.createChooser(send, "分享"));
	}
}
