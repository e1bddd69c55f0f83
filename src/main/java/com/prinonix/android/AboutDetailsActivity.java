/*
 * Its whole content is one WebView made in code, with no layout, so the starting intent's two
 * extras decide all it shows; the tests start it from MainActivity's chat item.
 */
package com.prinonix.android;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.prinonix.util.StringConstants;

/** Shows the page at the BNDL_URL extra, titled by the "title" extra. */
public class AboutDetailsActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		setTitle(getIntent().getStringExtra("title"));
		webView.loadUrl(getIntent().getStringExtra(StringConstants.BNDL_URL));
	}
}
