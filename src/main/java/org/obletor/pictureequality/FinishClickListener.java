/*
 * Dialog button listener that finishes the given ProfileImageActivity whichever button was
 * pressed, because the which argument is never read.
 */
package org.obletor.pictureequality;

import android.content.DialogInterface;

class FinishClickListener implements  DialogInterface.OnClickListener{
    final ProfileImageActivity activity;
    FinishClickListener(ProfileImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
