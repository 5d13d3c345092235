/*
 * Turns the end of the splash delay into a call to routeNext, the same method a splash tap
 * reaches.
 */
package org.obletor.pictureequality;

class SplashFinishCallback implements SplashCallback {
    final SplashActivity activity;
    SplashFinishCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.routeNext();
    }
}
