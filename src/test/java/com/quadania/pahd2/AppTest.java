/*
 * Each test starts UpdateServer on a free local port and points the JVM's http proxy at it, so the
 * app's plain-http update check and APK download reach that server. Update results arrive as
 * AppHdUpdateEvent through EventBus into a queue on this test object. tearDown destroys the web
 * activity, unregisters and stops the server, so every test must have called serve first.
 */
package com.quadania.pahd2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.lorveto.common.App;
import com.lorveto.common.utils.SPUtils;
import com.quadania.pahd2.network.AppHdUpdateEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final Path RELEASES = Path.of("stubs/server/updateserver/releases.txt");
    /**
     * The server builds the download URL from the request's Host header, which keeps this host
     * name because the request only passes through the proxy.
     */
    private static final String APK_URL = "http://web.crm-vendor.example/xcrm-web/download/pahd2-1.0.1.apk";

    /**
     * onEvent runs on the network thread that posts the event, so a blocking queue lets the test
     * thread wait for it.
     */
    private final BlockingQueue<AppHdUpdateEvent> events = new LinkedBlockingQueue<>();
    private HttpServer server;
    private ActivityController<PAWebViewActivity> web;

    /**
     * EventBus finds this subscriber method by its onEvent name when the test registers itself.
     */
    public void onEvent(AppHdUpdateEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        if (web != null) {
            web.destroy();
        }
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    private void serve(Path releases) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // below.
        server = UpdateServer.start(0, releases);
        // These are JVM-wide system properties, so each later serve call overwrites the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private WebView startWeb() {
        web = Robolectric.buildActivity(PAWebViewActivity.class,
                new Intent().putExtra("webview_url", "http://page/")).setup();
        return web.get().findViewById(R.id.webView);
    }

    /** Opens the web page against a server with these releases (down for status -1); the update dialog, or null. */
    private AlertDialog update(Path releases, int status) throws Exception {
        serve(releases);
        // For status -1 the server is stopped before the page opens, so the check cannot connect
        // and reports -1.
        if (status < 0) {
            server.stop(0);
        }
        // Priority -1 makes EventBus deliver to this subscriber after subscribers of the default
        // priority 0. Registering before startWeb means the event cannot be missed.
        EventBus.getDefault().register(this, -1);
        startWeb();
        // Waits up to 10 seconds; a timeout yields null and fails here with a NullPointerException
        // instead of hanging.
        assertEquals(status, events.poll(10, TimeUnit.SECONDS).status);
        // Runs pending main-thread work so that a dialog the app shows in response is visible
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Path releases(String line) throws Exception {
        return Files.writeString(Files.createTempFile("releases", ".txt"), line);
    }

    @Test
    public void splashSavesUserAgentThenOpensWebPage() throws Exception {
        serve(RELEASES);
        Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage("com.quadania.pahd2");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(App.getApp() instanceof PAHD2App);
        assertTrue(App.COMMON_DEBUG);
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(new WebView(main).getSettings().getUserAgentString()
                + " mtscrmhd/1.0.0 xcrm-client-id:xcrm-pad", SPUtils.getString("userAgent", "userAgent", ""));
        // Nothing has started after 1400 ms but the web page has after another 100 ms, which pins
        // the splash delay between 1400 and 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PAWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.HOST_URL, next.getStringExtra("webview_url"));
        assertTrue(Constants.HOST_URL.startsWith("https://"));
        assertTrue(main.isFinishing());

        // When a saved agent exists, a later launch must keep it instead of rebuilding it.
        SPUtils.putString("userAgent", "userAgent", "saved");
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals("saved", SPUtils.getString("userAgent", "userAgent", ""));
    }

    @Test
    public void webPageLoadsUrlWithSavedAgent() throws Exception {
        serve(RELEASES);
        SPUtils.putString("userAgent", "userAgent", "saved");
        WebView webView = startWeb();
        assertEquals("http://page/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://other/"));
        assertEquals("saved appVersion/1.0.0", webView.getSettings().getUserAgentString());
        assertEquals(View.GONE, web.get().findViewById(R.id.title_bar).getVisibility());

        web.destroy();
        SPUtils.clear("userAgent");
        // Without a saved agent, Constants.HEADER_PARAM takes its place before the appVersion
        // suffix.
        assertEquals(Constants.HEADER_PARAM + " appVersion/1.0.0", startWeb().getSettings().getUserAgentString());
    }

    @Test
    public void jsBridgeToastsAndClosesPage() throws Exception {
        serve(RELEASES);
        PAWebViewActivity.WebHandler bridge =
                (PAWebViewActivity.WebHandler) shadowOf(startWeb()).getJavascriptInterface("JsBridge");
        bridge.showAppToast("");
        assertEquals(0, ShadowToast.shownToastCount());
        bridge.showAppToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Bridge toasts are long, unlike App.toast, which uses LENGTH_SHORT.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        bridge.closePage();
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void backGoesBackThenAsksThenExits() throws Exception {
        serve(RELEASES);
        WebView webView = startWeb();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(webView).setCanGoBack(true);
        web.get().dispatchKeyEvent(back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(webView).setCanGoBack(false);
        web.get().dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeps in real time past the quit window, so the next press only shows the toast again.
        // The test expects that window to be shorter than 1600 ms.
        Thread.sleep(1600);
        web.get().dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(web.get().isFinishing());
        // This press comes right after the previous toast, so it falls inside the window and
        // finishes the activity.
        web.get().dispatchKeyEvent(back);
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void newerReleaseShowsDialogThatStartsDownload() throws Exception {
        AlertDialog dialog = update(RELEASES, 0);
        assertEquals("新版更新", shadowOf(dialog).getTitle());
        // The expected message is the text after the APK name on that release line, which is its
        // upt field.
        assertEquals(Files.readString(RELEASES).split("pahd2-1.0.1.apk ")[1].trim(), shadowOf(dialog).getMessage());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(web.get()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(APK_URL, service.getStringExtra("com.quadania.pahd2.update_app_url"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedReleaseDialogCannotBeCancelled() throws Exception {
        // Version 2.0.0 with forced set to true gives a dialog that cannot be cancelled and has no
        // negative button.
        AlertDialog dialog = update(releases("android-hd 2.0.0 true pahd2-1.0.1.apk 必须更新"), 0);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void sameReleaseOrServerFailureShowsNoDialog() throws Exception {
        assertNull(update(releases("android-hd 1.0.0 false pahd2-1.0.1.apk 当前版本"), 0));
        // Called by hand to stop this server and unregister before the second case reuses the
        // fields; JUnit calls it again after the test.
        tearDown();
        assertNull(update(RELEASES, -1));
    }

    @Test
    public void updateServiceDownloadsAndInstalls() throws Exception {
        serve(RELEASES);
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // Called directly, so the download runs on the test thread and the install intent exists
        // as soon as the call returns.
        service.onHandleIntent(new Intent().putExtra("com.quadania.pahd2.update_app_url", APK_URL));
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(RELEASES.resolveSibling("pahd2-1.0.1.apk")),
                Files.readAllBytes(Path.of(install.getData().getPath())));

        // The server answers 404, so openStream throws FileNotFoundException, an IOException, and
        // no install starts.
        service.onHandleIntent(new Intent().putExtra("com.quadania.pahd2.update_app_url", APK_URL + ".missing"));
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void baseActivityHidesKeyboardAndIsTranslucent() throws Exception {
        serve(RELEASES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue((main.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        EditText edit = new EditText(main);
        main.addContentView(edit, new ViewGroup.LayoutParams(100, 100));
        shadowOf(main).setCurrentFocus(edit);
        InputMethodManager keyboard = main.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(edit, 0);
        // A touch is expected to hide the soft keyboard for the focused view.
        main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        keyboard.showSoftInput(edit, 0);
        main.simpleFinishActivity();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(main.isFinishing());
    }

    @Test
    public void appToastsAndFinishesEveryActivity() throws Exception {
        serve(RELEASES);
        App.getApp().toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        App.getApp().toast(R.string.one_more_click_to_quit);
        assertEquals(App.getContext().getString(R.string.one_more_click_to_quit), ShadowToast.getTextOfLatestToast());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        startWeb();
        // Both activities finish because App has tracked each one since it was created.
        App.getApp().exitApp();
        assertTrue(main.isFinishing());
        assertTrue(web.get().isFinishing());
    }
}
