/*
 * Dialog button listener whose action is fixed at construction: with twitterMode true, any button
 * press calls loginForPublish, otherwise it calls uploadToFacebook; the pressed button is not
 * checked.
 */
package org.obletor.pictureequality;

import android.content.DialogInterface;

class ProfileImageDialogListener implements  DialogInterface.OnClickListener{
    final ProfileImageActivity activity;
    final boolean twitterMode;
    ProfileImageDialogListener(ProfileImageActivity activity, boolean twitterMode) {
        this.activity = activity;
        this.twitterMode = twitterMode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(twitterMode) {
            activity.loginForPublish();
        }else{
            activity.uploadToFacebook();
        }
    }
}
