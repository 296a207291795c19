/*
 * Answers connectivity questions by asking the system ConnectivityManager, which is fetched again
 * from the application Context on every call. Each method reads NetworkInfo on its own, so two
 * calls can disagree if the network changes between them. A missing NetworkInfo counts as no
 * connection and gives false, -1 or NetType.NONE. Only isNetworkConnected has a side effect, a
 * toast shown through the App instance.
 */
package com.lorveto.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lorveto.common.App;

/**
 * 工具类：主要用于（网络与WIFI接入）
 * 
 */
public class NetWorkUtils extends BaseUtils {
    /**
     * 网络是否可用
     * 
     * @return 网络可用返回true
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any known network is CONNECTED, not only the active one; an
        // empty or null array gives false.
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (null != info) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkConnected() {
        boolean re = true;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (null != mNetworkInfo) {
            re = mNetworkInfo.isAvailable();
        } else {
            // The toast appears only when there is no active network; an active but unavailable
            // network returns false without a message.
            App.getApp().toast("当前没有网络连接");
            re = false;
        }
        return re;
    }

    /**
     * wifi是否打开
     * 
     * @return wifi连接返回true
     */
    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = manager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without a Wi-Fi interface yields null here, and null counts as not available.
        return null != mWiFiNetworkInfo ? mWiFiNetworkInfo.isAvailable()
                : false;
    }

    /**
     * 判断移动网络是否可用
     * 
     * @return 移动网络可用则返回TRUE
     */

    public static boolean isMobileConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobileNetworkInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return null != mMobileNetworkInfo ? mMobileNetworkInfo.isAvailable()
                : false;
    }

    /**
     * 获取连接的类型
     * 
     * @return
     */
    public static int getConnectedType() {
        // Returns -1 when there is no active network or it is not available, and otherwise a
        // ConnectivityManager TYPE_ constant.
        int _type = -1;
        ConnectivityManager connMgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connMgr.getActiveNetworkInfo();
        if (null != mNetworkInfo && mNetworkInfo.isAvailable()) {
            _type = mNetworkInfo.getType();
        }
        return _type;
    }

    /**
     * 获取当前网络连接类型
     * 
     * @return
     */
    public static NetType getAPNType() {
        NetType _netType = null;
        ConnectivityManager connMgr = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            _netType = NetType.NONE;
        } else {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                // A mobile network maps to CMNET only when its extra info equals "cmnet" ignoring
                // case; any other value, including empty or null, maps to CMWAP.
                if (!TextUtils.isEmpty(networkInfo.getExtraInfo())
                        && networkInfo.getExtraInfo().toLowerCase()
                                .equals("cmnet"))
                    _netType = NetType.CMNET;
                else
                    _netType = NetType.CMWAP;
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                _netType = NetType.WIFI;
            } else {
                // Network types other than mobile and Wi-Fi are reported as NONE, even when
                // connected.
                _netType = NetType.NONE;
            }
        }
        return _netType;
    }

}
