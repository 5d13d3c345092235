/*
 * Checks that the splash screen moves to MainActivity exactly once, whether it is left by a tap on
 * its root view or by its own timer, and that back is refused while it shows. Each test builds the
 * activity through Robolectric and reads the started-activity queue of its shadow.
 */
package org.obletor.pictureequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void tapRoutesHomeOnceAndBackIsRefused() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed before any tap, so the activity must still be running for the refusal to
        // count.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.splash_root).performClick();
        // A second tap checks that routing happens at most once.
        splash.findViewById(R.id.splash_root).performClick();

        ShadowActivity shadow = shadowOf(splash);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the entry it returns, so null here means the second tap
        // queued no further start.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timerRoutesHomeOnceAndALaterTapDoesNothing() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Peeking leaves the queue unchanged and shows nothing was started by setup alone, so the
        // later start comes from the timer.
        assertNull(shadow.peekNextStartedActivity());
        MakePictureTest.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        splash.findViewById(R.id.splash_root).performClick();
        // The timer has already routed, so this tap must queue nothing.
        assertNull(shadow.getNextStartedActivity());
    }
}
