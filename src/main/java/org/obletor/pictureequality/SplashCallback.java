/*
 * Callback that SplashDelayTask invokes on the main thread once its wait ends.
 */
package org.obletor.pictureequality;

public interface SplashCallback {
    void onFinished();
}
