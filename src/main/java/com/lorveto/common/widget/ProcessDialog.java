package com.lorveto.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveto.common.R;

public class ProcessDialog extends Dialog {
    private static ProcessDialog sProgressDialog = null;

    public ProcessDialog(Context context) {
        super(context);
    }

    public ProcessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProcessDialog createDialog(Context context) {
        sProgressDialog = new ProcessDialog(context, R.style.Progress);
        sProgressDialog.setContentView(R.layout.loading_progress);
        sProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return sProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (sProgressDialog == null) {
            return;
        }

        ImageView imageView = (ImageView) sProgressDialog
                .findViewById(R.id.img_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
    }

    public ProcessDialog setTitle(String strTitle) {
        return sProgressDialog;
    }

    public ProcessDialog setMessage(String message) {
        TextView msgView = (TextView) sProgressDialog
                .findViewById(R.id.txt_loading);
        if (msgView != null) {
            msgView.setText(message);
        }

        return sProgressDialog;
    }
}
