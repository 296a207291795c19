/*
 * Manual run that starts the launcher activity under Robolectric and prints what each screen
 * shows. It lets 1500 ms of simulated time pass, then starts the activity the splash asked for and
 * prints its URL and user agent. Finally it prints any update dialog.
 */
package com.quadania.pahd2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The host's part, run by mvn -q test -Dtest=Launch: starts the manifest's launcher activity, lets
 * time pass, starts the activity the app asked for and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quadania.pahd2"));
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Assumes the first child of the splash content is a TextView; any other view throws
        // ClassCastException.
        System.out.println("  shows: " + ((TextView) content.getChildAt(0)).getText());
        // 1500 ms covers the splash delay that AppTest pins between 1400 and 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Activity web = start(shadowOf(splash).getNextStartedActivity());
        WebView webView = web.findViewById(R.id.webView);
        System.out.println("  url: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("  user agent: " + webView.getSettings().getUserAgentString());
        // The update result arrives from a network thread, so each round sleeps in real time and
        // then runs the main looper. 50 rounds of 100 ms cap the wait at about 5 seconds.
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(dialog == null ? "  no update dialog" : "  dialog: "
                + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds whichever activity class the intent names; an intent without a component throws
        // NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("screen: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
