/*
 * Queues the download of an app package through DownloadManager and returns the id that enqueue
 * gives the download.
 */
package com.telnonix.seqi.ext;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands a new version's package to the platform's DownloadManager.
 */
public final class DownLoadApk {

	public static long intoDownloadManager(Context context, String url, String version) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle("色奇 " + version);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Saved in the app's external Downloads folder as seqi-<version>.apk, so version 2.1 gives
		// seqi-2.1.apk; the notification stays after the download completes.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "seqi-" + version + ".apk");
		return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
