/*
 * Receives the crop task's result and closes the shared progress dialog in both cases; on success
 * it opens the next screen with the saved path before finishing the crop activity, on failure the
 * activity stays open.
 */
package org.obletor.pictureequality;

import org.obletor.pictureequality.util.CropCallback;
import org.obletor.pictureequality.util.DialogHelper;

class ScaleAndCropCallback implements CropCallback {
    final ScaleAndCropActivity activity;

    ScaleAndCropCallback(ScaleAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropFailed() {
        DialogHelper.dismiss();
    }

    @Override
    public void onCropSucceeded(String outputPath) {
        DialogHelper.dismiss();
        activity.startImageCreated(outputPath);
        activity.finish();
    }
}
