/*
 * Application base that keeps a static handle to itself and tracks open activities so that toasts
 * and exitApp can act across the whole app. The handle is set in onCreate, so getApp and
 * getContext return null if they are called before that. Activities join the list when they are
 * created and leave it when they are destroyed.
 */
package com.lorveto.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类
 * 
 */
public class App extends Application {

    /** 调试模式 */
    public static boolean COMMON_DEBUG = false;

    /**
     * Assigned in onCreate, so static callers only see it once the application has been created.
     */
    private static App app;

    /** 当前打开的activity */
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Registered in onCreate, so only activities created after this point are tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // An activity that is finishing but not yet destroyed stays in the list.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        // Resolves the resource to text first; an unknown id makes getString throw
        // Resources.NotFoundException.
        toast(getString(resId));
    }

    /**
     * 退出应用：结束所有打开的activity
     */
    public void exitApp() {
        // Iterates over a copy because onActivityDestroyed removes entries, and changing the live
        // list during iteration would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
