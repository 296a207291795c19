/*
 * Robolectric tests for the common utilities. Each test calls a utility and checks its effect
 * through Robolectric shadows of the system service or view it touches, or through the values it
 * returns.
 */
package com.lorveto.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.widget.TextView;

import com.lorveto.common.utils.DatetimeUtils;
import com.lorveto.common.utils.DensityUtils;
import com.lorveto.common.utils.IntentEx;
import com.lorveto.common.utils.NetType;
import com.lorveto.common.utils.NetWorkUtils;
import com.lorveto.common.utils.SPUtils;
import com.lorveto.common.utils.VibratorUtils;
import com.lorveto.common.widget.ProcessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void spUtilsStoresEachType() {
        assertTrue(SPUtils.putBoolen("sp", "b", true));
        assertTrue(SPUtils.putInt("sp", "i", 3));
        assertTrue(SPUtils.putFloat("sp", "f", 1.5f));
        assertTrue(SPUtils.putLong("sp", "l", 4L));
        assertTrue(SPUtils.putString("sp", "s", "v"));
        assertTrue(SPUtils.getBoolen("sp", "b", false));
        assertEquals(3, SPUtils.getInt("sp", "i", 0));
        assertEquals(1.5f, SPUtils.getFloat("sp", "f", 0), 0);
        assertEquals(4L, SPUtils.getLong("sp", "l", 0));
        assertEquals("v", SPUtils.getString("sp", "s", ""));
        Map<String, String> all = new HashMap<>();
        all.put("a", "1");
        all.put("s", "2");
        assertTrue(SPUtils.putAll("sp", all));
        // putAll with null is expected to succeed without writing anything.
        assertTrue(SPUtils.putAll("sp", null));
        // There are six keys: b, i, f, l and s from the single puts, plus a from putAll. The
        // putAll value for s replaced the earlier string instead of adding a key.
        assertEquals(6, SPUtils.getAll("sp").size());
        assertEquals("2", SPUtils.getAll("sp").get("s"));
        assertTrue(SPUtils.remove("sp", "a"));
        // After remove the key is absent, so the supplied default comes back.
        assertEquals("none", SPUtils.getString("sp", "a", "none"));
        assertTrue(SPUtils.clear("sp"));
        assertTrue(SPUtils.getAll("sp").isEmpty());
    }

    @Test
    public void netWorkUtilsReadsConnection() {
        // The first asserts rely on the default network state in the Robolectric environment,
        // which the test expects to be a connected mobile network.
        ConnectivityManager cm = App.getContext().getSystemService(ConnectivityManager.class);
        assertTrue(NetWorkUtils.isNetworkAvailable());
        assertTrue(NetWorkUtils.isNetworkConnected());
        assertTrue(NetWorkUtils.isMobileConnected());
        assertEquals(ConnectivityManager.TYPE_MOBILE, NetWorkUtils.getConnectedType());
        assertEquals(NetType.CMWAP, NetWorkUtils.getAPNType());
        // Changing the active network's extra info is expected to switch the APN type from CMWAP
        // to CMNET.
        shadowOf(cm.getActiveNetworkInfo()).setExtraInfo("CMNET");
        assertEquals(NetType.CMNET, NetWorkUtils.getAPNType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetType.WIFI, NetWorkUtils.getAPNType());
        assertTrue(NetWorkUtils.isWifiConnected());

        // Every known network is marked disconnected and the active one is removed, so each check
        // below sees no connection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetWorkUtils.isNetworkAvailable());
        assertFalse(NetWorkUtils.isNetworkConnected());
        // One of the two offline checks above is expected to show this toast.
        assertEquals("当前没有网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, NetWorkUtils.getConnectedType());
        assertEquals(NetType.NONE, NetWorkUtils.getAPNType());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityUtilsScalesByScreenDensity() {
        assertEquals(21, DensityUtils.dip2px(10.3f));
        assertEquals(11, DensityUtils.px2dip(21));
        assertEquals(21, DensityUtils.sp2px(10.3f));
        assertEquals(11, DensityUtils.px2sp(21));
    }

    @Test
    public void timeStampIsEpochSeconds() {
        // The 2-second delta keeps a second boundary crossed between the two reads from failing
        // the test.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(DatetimeUtils.getTimeStamp()), 2);
    }

    @Test
    public void intentExHandsObjectOverOnce() {
        Object obj = new Object();
        IntentEx.put(7, obj);
        assertSame(obj, IntentEx.get(7));
        // The second get returning null shows that get also removes the entry.
        assertNull(IntentEx.get(7));
    }

    @Test
    public void vibratorUtilsVibrates() {
        VibratorUtils.vibrar(App.getContext(), 300);
        Vibrator vibrator = App.getContext().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void processDialogShowsMessageAndAnimates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProcessDialog dialog = ProcessDialog.createDialog(activity);
        // The setters return the dialog itself, so calls can be chained.
        assertSame(dialog, dialog.setTitle("t"));
        assertSame(dialog, dialog.setMessage("加载中"));
        dialog.show();
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.txt_loading)).getText().toString());
        // The test fires the focus callback and then expects the loading animation to be running.
        dialog.onWindowFocusChanged(true);
        assertTrue(((AnimationDrawable) dialog.findViewById(R.id.img_loading).getBackground()).isRunning());
    }
}
