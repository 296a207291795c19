/*
 * Downloads the APK named by the update_app_url extra into update.apk under the app's external
 * files directory, then starts a package-installer view intent on that file. IntentService runs
 * onHandleIntent on a worker thread, so the blocking copy stays off the main thread.
 */
package com.quadania.pahd2;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本APK并安装
 * 
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("com.quadania.pahd2.update_app_url");
        File apk = new File(getExternalFilesDir(null), "update.apk");
        try {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // After a read or write failure no install intent is started.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is required because a service has no activity task to start into.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
