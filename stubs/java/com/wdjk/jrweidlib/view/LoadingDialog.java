package com.wdjk.jrweidlib.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib): one waiting dialog at a time.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, 0);
    }

    /** Shows the dialog, with the given message when it isn't 0. */
    public static void show(Context context, int messageId) {
        dismiss(context);
        dialog = new ProgressDialog(context);
        if (messageId != 0) {
            dialog.setMessage(context.getString(messageId));
        }
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
