/*
 * Activity base that stores itself as a Context in a protected field for subclasses; the field is
 * set only once onCreate has run.
 */
package com.lorveto.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * activity基类
 * 
 */
public class BaseActivity extends Activity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
