/*
 * Runs ProfileImageActivity's confirm dialog down each path: publishing to Twitter, handing off to
 * the Facebook app with and without that app installed, and cancelling. writePicture puts 100 zero
 * bytes in a .png file, since the file need not be a real image for these checks. start builds the
 * activity with the three extras it reads. press clicks a button on the newest dialog, runs
 * pending main-thread work, then returns whatever dialog is newest after that.
 */
package org.obletor.pictureequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileImageTest {
    private File picture;

    @Before
    public void writePicture() throws Exception {
        picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[100]);
        }
    }

    private ProfileImageActivity start(boolean twitter) {
        return Robolectric.buildActivity(ProfileImageActivity.class, new Intent()
                .putExtra("is_twitter_share", twitter)
                .putExtra("image_path", picture.getPath())
                .putExtra("extra_app_name", "profile picture")).setup().get();
    }

    private static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click, the newest dialog may be a result dialog the handler opened, or still
        // the old one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void twitterConfirmPublishesThroughTheApiClient() {
        ProfileImageActivity activity = start(true);
        AlertDialog done = press(DialogInterface.BUTTON_POSITIVE);
        // 100 bytes are 136 characters of Base64.
        assertEquals("local-user: updateProfileImage(136)", ShadowLog.getLogsForTag("TwitterApiClient").get(0).msg);
        // The confirm leads to a result dialog showing the done message, and that dialog's OK
        // finishes the screen.
        assertEquals(activity.getString(R.string.twitter_done), shadowOf(done).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookConfirmSendsThePictureToTheFacebookApp() {
        // Registering a Facebook activity for image sends lets resolveActivity find it.
        ShareTest.registerSendActivity("com.facebook.katana", "Facebook");
        ProfileImageActivity activity = start(false);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", send.getPackage());
        // MimeTypes maps the .png file name to image/png.
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void facebookWithoutTheAppSaysSoAndCloses() {
        // No Facebook activity is registered in this test, so resolveActivity returns null and the
        // not-installed dialog appears.
        ProfileImageActivity activity = start(false);
        AlertDialog notInstalled = press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.facebook_not_installed), shadowOf(notInstalled).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelCloses() {
        ProfileImageActivity activity = start(true);
        // Cancel on the confirm dialog finishes the screen at once, with no result dialog.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
