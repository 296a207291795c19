/*
 * Splash screen. On first run it builds a web user agent from the default string of a throwaway
 * WebView, the app version and the client header, and stores it. After 1.5 seconds it opens the
 * web view activity on the home URL and finishes itself.
 */
package com.quadania.pahd2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorveto.common.utils.SPUtils;
import com.lorveto.common.utils.SystemUtils;

public class MainActivity extends PAHD2BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The stored value lives in preferences file "userAgent" under key "userAgent", the same
        // pair the web view activity reads.
        String userAgent = SPUtils.getString("userAgent", "userAgent", "");
        if (TextUtils.isEmpty(userAgent)) {
            WebView webview = new WebView(context);
            webview.layout(0, 0, 0, 0);
            WebSettings settings = webview.getSettings();
            String ua = settings.getUserAgentString();
            String headerUserAgent = ua + " mtscrmhd/" + SystemUtils.getAppVersion() + " " + Constants.HEADER_PARAM;
            SPUtils.putString("userAgent", "userAgent", headerUserAgent);
        }
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                startHomePage();
                // Finishing after starting the next activity removes the splash from the back
                // stack.
                finish();
            }
        }, 1500);
    }
    
    private void startHomePage() {
        Intent intent = new Intent();
        intent.setClass(this, PAWebViewActivity.class);
        intent.putExtra("webview_url", Constants.HOST_URL);
        startActivity(intent);
    }

}
