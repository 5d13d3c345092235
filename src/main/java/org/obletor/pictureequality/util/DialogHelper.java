/*
 * Keeps at most one progress dialog in a static field shared by every caller, so any activity can
 * close a dialog that another one opened.
 */
package org.obletor.pictureequality.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogHelper {
    private static ProgressDialog progressDialog;

    public static com.a.a.b_2 getLogger(String tag) {
        // Only forwards the tag to b_2.a and returns its result.
        return com.a.a.b_2.a(tag);
    }

    public static void dismiss() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Activity activity, int messageId) {
        // Closing any earlier dialog first keeps it from staying on screen once the field is
        // overwritten.
        dismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(progressDialog.getContext()
                .getString(messageId));
        progressDialog.show();
    }
}
