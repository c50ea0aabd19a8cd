/*
 * Loads the page given in the url extra into a WebView placed inside the toolbar layout.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnonix.app.TelnonixToolbarActivity;

/**
 * A web page (url extra) under the toolbar.
 */
public class AppWebActivity extends TelnonixToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		WebView webView = (WebView) findViewById(R.id.webView);
		// With a WebViewClient set, links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
