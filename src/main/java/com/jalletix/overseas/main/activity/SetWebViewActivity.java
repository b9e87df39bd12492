/*
 * Creates a bare WebView as the whole content view and loads the "url" extra into it during
 * onCreate, without changing its client or settings.
 */
package com.jalletix.overseas.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the web page of the extra "url". */
public class SetWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
