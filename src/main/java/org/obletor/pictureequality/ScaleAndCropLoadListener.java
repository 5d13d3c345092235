package org.obletor.pictureequality;

import android.widget.Toast;

import com.b.a.m;

import org.obletor.pictureequality.util.DialogHelper;

class ScaleAndCropLoadListener implements m {
    final ScaleAndCropActivity activity;

    ScaleAndCropLoadListener(ScaleAndCropActivity activity) {
        this.activity = activity;
    }

    /**
     * Success path: the progress dialog is dismissed, and only now is OK enabled. Failure leaves
     * OK as it was.
     */
    @Override
    public void a() {
        DialogHelper.dismiss();

        activity.okButton.setEnabled(true);
    }

    @Override
    public void b() {
        DialogHelper.dismiss();
        Toast.makeText(activity, "Error while loading image.", Toast.LENGTH_LONG).show();
    }
}
