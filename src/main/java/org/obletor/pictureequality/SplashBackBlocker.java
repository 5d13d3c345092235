/*
 * Extends h, overriding h() so that it always returns true; it also holds the SplashActivity it is
 * given.
 */
package org.obletor.pictureequality;

import b.a.a.h;

class SplashBackBlocker extends h {
    final SplashActivity activity;

    SplashBackBlocker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean h() {
        return true;
    }
}
