/*
 * Base activity for the app's screens. On creation it turns on a translucent status bar for KitKat
 * and later, and caches the application object and the input method manager. It hides the soft
 * keyboard when a touch reaches the activity, and again when simpleFinishActivity closes the
 * screen.
 */
package com.quadania.pahd2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lorveto.common.App;
import com.lorveto.common.activity.BaseActivity;

/**
 * activity基类
 * 
 */
public class PAHD2BaseActivity extends BaseActivity {

    protected PAHD2App app;

    protected InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat onward, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // The cast requires the application class declared for the app to be PAHD2App.
        app = (PAHD2App) App.getApp();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; other window flags keep their
            // values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both the focused view and its window token must exist before the keyboard can be
            // hidden.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null)
                // 隐藏输入法
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * 隐藏软键盘并结束当前的activity
     */
    protected void simpleFinishActivity() {
        if (getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null)
            // 隐藏输入法
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }
}
