/*
 * Splash screen that moves on to MainActivity when it is tapped or when a delay task completes,
 * whichever comes first. Back presses are first offered to a blocker object.
 */
package org.obletor.pictureequality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
    private final SplashBackBlocker backBlocker = new SplashBackBlocker(this);
    private boolean routed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.splash_root).setOnClickListener(new SplashTapListener(this));
        new SplashDelayTask(new SplashFinishCallback(this)).execute();
    }

    /**
     * Opens the home screen once, whichever of the tap and the timer comes first.
     */
    void routeNext() {
        if (routed) {
            return;
        }
        // The flag is set before starting, so the later of the tap and the timer returns early.
        routed = true;
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash screen off the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!backBlocker.h()) {
            super.onBackPressed();
        }
    }
}
