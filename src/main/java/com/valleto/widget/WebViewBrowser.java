package com.valleto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示一段 HTML 正文的 WebView。
 */
public class WebViewBrowser extends WebView {

	public WebViewBrowser(Context context) {
		super(context);
	}

	public WebViewBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the given HTML text. Unlike WebView.loadData it needs no escaping, and Chinese text
	 * is read as UTF-8.
	 */
	public void loadData(String html) {
		loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
	}
}
