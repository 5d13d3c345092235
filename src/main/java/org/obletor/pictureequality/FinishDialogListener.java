/*
 * Closes the held ProfileImageActivity on any dialog button press; neither the dialog nor the
 * which argument affects the result.
 */
package org.obletor.pictureequality;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener{
    final ProfileImageActivity activity;
    FinishDialogListener(ProfileImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
