/*
 * Picasso load callback for the crop screen that closes the shared progress dialog as soon as
 * loading ends, whether it worked or not.
 */
package org.obletor.pictureequality;

import android.widget.Toast;

import com.squareup.picasso.Callback;

import org.obletor.pictureequality.util.DialogHelper;

class ScaleAndCropLoadListener implements Callback {
    final ScaleAndCropActivity activity;

    ScaleAndCropLoadListener(ScaleAndCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        DialogHelper.dismiss();

        // The OK button is enabled only here, so a crop cannot be confirmed until the image has
        // loaded; after an error the button keeps its prior state.
        activity.okButton.setEnabled(true);
    }

    @Override
    public void onError() {
        DialogHelper.dismiss();
        Toast.makeText(activity, "Error while loading image.", Toast.LENGTH_LONG).show();
    }
}
