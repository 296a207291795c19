/*
 * A centered loading dialog whose image plays a frame animation and whose text can be replaced;
 * build it with createDialog so the layout holding both views is set.
 */
package com.lorveto.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveto.common.R;

public class ProcessDialog extends Dialog {
    public ProcessDialog(Context context) {
        super(context);
    }

    public ProcessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProcessDialog createDialog(Context context) {
        ProcessDialog progressDialog = new ProcessDialog(context, R.style.Progress);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return progressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Starts the animation on every focus change, whether focus is gained or lost; the image
        // background must be an AnimationDrawable or the cast fails.
        ImageView imageView = findViewById(R.id.img_loading);
        if (imageView == null) {
            return;
        }

        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
    }

    public ProcessDialog setTitle(String strTitle) {
        return this;
    }

    public ProcessDialog setMessage(String message) {
        // Before the content view is set, the text view is absent and the message is ignored.
        TextView msgView = findViewById(R.id.txt_loading);
        if (msgView != null) {
            msgView.setText(message);
        }

        return this;
    }
}
