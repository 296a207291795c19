/*
 * Stand-in for appcompat's android.support.v7.app.AlertDialog, which no registry serves:
 * its Builder hands on to the framework's android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Unlike appcompat, create() returns the framework dialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
