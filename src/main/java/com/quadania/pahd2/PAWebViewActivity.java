/*
 * Hosts the app's web page and adds app behaviour around it. On creation it registers for EventBus
 * events and asks HDNetworkManager for update info. The reply arrives as an AppHdUpdateEvent on
 * the main thread, and a newer server version brings up an update dialog that starts
 * UpdateService. The back key walks web history first, then needs a second press within 1.5
 * seconds to exit. Page JavaScript reaches the activity through the JsBridge object.
 */
package com.quadania.pahd2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lorveto.common.App;
import com.lorveto.common.activity.WebActivity;
import com.lorveto.common.utils.SPUtils;
import com.lorveto.common.utils.SystemUtils;
import com.quadania.pahd2.network.AppHdUpdateEvent;
import com.quadania.pahd2.network.HDNetworkManager;

import de.greenrobot.event.EventBus;

/**
 * WEBVIEW WebView
 * 
 */
public class PAWebViewActivity extends WebActivity {

    /**
     * Milliseconds allowed between two back presses for the second press to exit the app.
     */
    private static final int BACK_QUIT_APP_TIME = 1500;

    /**
     * Starts at 0, so the first back press with no web history always shows the toast rather than
     * exiting.
     */
    private long mDoubleClickExitTime;
    
    private String updateAppVer;
    
    private String appDownUrl;

    /** 是否强制更新 */
    private boolean forced;
    
    private String upt;

    private int unReadedCount;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        String ver = SystemUtils.getAppVersion();
        String devType = "android-hd";
        HDNetworkManager.getInstance().appHdUpdate(ver, devType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideTitleBar();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction stops EventBus from delivering events to a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the back key down, so the default finish never runs for it.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (System.currentTimeMillis() - mDoubleClickExitTime >
                    BACK_QUIT_APP_TIME) {
                App.getApp().toast(R.string.one_more_click_to_quit);
                mDoubleClickExitTime = System.currentTimeMillis();
            } else {
                App.getApp().exitApp();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void setWebViewUserAgent() {
        // Falls back to the bare client header when the splash screen has not stored a user agent;
        // the app version is appended either way.
        String header = SPUtils.getString("userAgent", "userAgent", "");
        if (TextUtils.isEmpty(header)) {
            header = Constants.HEADER_PARAM;
        }
        webView.getSettings().setUserAgentString(header + " appVersion/"
                + SystemUtils.getAppVersion());
    }
    
    @Override
    protected void addJavascriptInterface() {
        webView.addJavascriptInterface(new WebHandler(), "JsBridge");
    }

    public void onEventMainThread(AppHdUpdateEvent event) {
        // A non-zero status is ignored, and no dialog appears.
        if (event.status == 0) {
            this.updateAppVer = event.response.appVer;
            this.appDownUrl = event.response.appDownUrl;
            this.forced = event.response.forced;
            this.upt = event.response.upt;
            this.unReadedCount = event.response.unReadedCount;
            if (isHasUpdateApp()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                builder.setTitle("新版更新");
                builder.setMessage(upt);
                // A forced update offers no cancel button and, as set further down, cannot be
                // dismissed by back or an outside touch, which leaves only the confirm button.
                if (!forced) {
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent updateIntent = new Intent(context, UpdateService.class);
                        // The download URL is passed to UpdateService under this extra key.
                        updateIntent.putExtra("com.quadania.pahd2.update_app_url", appDownUrl);
                        startService(updateIntent);
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(!forced);
                builder.show();
            }
        }
    }
    
    public boolean isHasUpdateApp() {
        boolean hasUpdate = false;
        if (!TextUtils.isEmpty(updateAppVer)) {
            String[] nowVer = SystemUtils.getAppVersion().split("\\.");
            String[] updateVer = updateAppVer.split("\\.");
            int diff = 0;
            // Compares the dot-separated numeric parts from left to right, pads the shorter
            // version with zeros and stops at the first difference. Server 1.2.10 against
            // installed 1.2.9 gives 10 - 9 = 1, so there is an update; 1.2 against 1.2.0 gives 0,
            // so there is none. Every part must be a plain integer, or parseInt throws.
            for (int i = 0; diff == 0 && i < Math.max(nowVer.length, updateVer.length); i++) {
                diff = (i < updateVer.length ? Integer.parseInt(updateVer[i]) : 0)
                        - (i < nowVer.length ? Integer.parseInt(nowVer[i]) : 0);
            }
            if (diff > 0) {
                hasUpdate = true;
            }
        }
        return hasUpdate;
    }
    
    /**
     * Exposed to page JavaScript as JsBridge; only methods marked JavascriptInterface can be
     * called.
     */
    class WebHandler {
        
        @JavascriptInterface
        public void showAppToast(String toast) {
            if (!TextUtils.isEmpty(toast)) {
                Toast.makeText(PAWebViewActivity.this, toast, Toast.LENGTH_LONG).show();
            }
        }
        
        @JavascriptInterface
        public void closePage() {
            finish();
        }
    }
}
