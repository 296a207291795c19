/*
 * Activity that shows a WebView from activity_web and loads the URL passed as the webview_url
 * intent extra, with JavaScript on. Subclasses hook in through setWebViewUserAgent and
 * addJavascriptInterface, which onCreate calls before loadUrl, so the agent and the bridge are in
 * place for the first page.
 */
package com.lorveto.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorveto.common.R;

/**
 * WebView基类：加载intent中的webview_url
 * 
 */
public class WebActivity extends BaseActivity {

    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setWebViewUserAgent();
        addJavascriptInterface();
        webView.loadUrl(getIntent().getStringExtra("webview_url"));
    }

    /** 子类设置WebView的UserAgent */
    protected void setWebViewUserAgent() {
    }

    /** 子类添加JS接口 */
    protected void addJavascriptInterface() {
    }

    protected void hideTitleBar() {
        findViewById(R.id.title_bar).setVisibility(View.GONE);
    }
}
