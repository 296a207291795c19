/*
 * Lazily created singleton that runs the update check on a new thread. The thread sends ver and
 * devType as query parameters to Constants.UPDATE_URL, parses the JSON reply into an
 * AppHdUpdateEvent and posts it on the default EventBus. The event is posted from that background
 * thread, both on success and after any caught exception. Subscribers therefore receive it there
 * unless they ask for another thread.
 */
package com.quadania.pahd2.network;

import com.quadania.pahd2.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

/**
 * 网络请求管理
 * 
 */
public class HDNetworkManager {

    private static HDNetworkManager instance;

    /**
     * The method is synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized HDNetworkManager getInstance() {
        if (instance == null) {
            instance = new HDNetworkManager();
        }
        return instance;
    }

    /**
     * 检查版本更新，结果以AppHdUpdateEvent发出
     */
    public void appHdUpdate(final String ver, final String devType) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                AppHdUpdateEvent event = new AppHdUpdateEvent();
                try {
                    // Both values are URL-encoded so that spaces or ampersands cannot split the
                    // query; a null ver or devType throws and ends as status -1.
                    URL url = new URL(Constants.UPDATE_URL + "?ver=" + URLEncoder.encode(ver, "UTF-8")
                            + "&devType=" + URLEncoder.encode(devType, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    event.status = json.getInt("status");
                    // Only status 0 carries a response object; for example, {"status":1} yields an
                    // event with status 1 and a null response.
                    if (event.status == 0) {
                        JSONObject r = json.getJSONObject("response");
                        event.response = new AppHdUpdateEvent.Response();
                        event.response.appVer = r.getString("appVer");
                        event.response.appDownUrl = r.getString("appDownUrl");
                        event.response.forced = r.getBoolean("forced");
                        event.response.upt = r.getString("upt");
                        event.response.unReadedCount = r.getInt("unReadedCount");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Overwrites any status already parsed. A reply with status 0 but a missing
                    // response field reports -1, and its response may already be partly filled.
                    event.status = -1;
                }
                EventBus.getDefault().post(event);
            }
        }).start();
    }
}
