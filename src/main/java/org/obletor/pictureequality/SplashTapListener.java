/*
 * Lets a tap on the splash view call routeNext at once, without waiting for the delay task.
 */
package org.obletor.pictureequality;

import android.view.View;

class SplashTapListener implements  View.OnClickListener {
    final SplashActivity activity;
    SplashTapListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.routeNext();
    }
}
