/*
 * Drives the whole picture flow under native graphics, from picking a photo on the home screen to
 * the saved square picture, and checks sample pixel colours. makePicture walks MainActivity,
 * ScaleAndCropActivity and ImageCreatedActivity by hand, taking each started intent and building
 * the next activity from it. waitFor polls a condition while idling the main looper, because the
 * image tasks finish asynchronously. MailListTest reuses waitFor, so it is visible to the package.
 */
package org.obletor.pictureequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakePictureTest {
    /**
     * One flat colour for the whole photo, so any pixel outside the overlay must keep it.
     */
    private static final int PHOTO = Color.BLUE;

    @Test
    public void contentPhotoBecomesFullSign() throws Exception {
        File photo = writePhoto();
        Uri uri = Uri.parse("content://photos/1");
        // A content URI backed by the photo stream makes MainActivity take its copy-to-cache path.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new FileInputStream(photo));
        Bitmap picture = makePicture(uri, false);
        int size = picture.getWidth();
        // Translucent red bar over the blue photo, and the paler hole between the bars.
        assertColor(0xA5025B, picture.getPixel(size / 2, size / 10));
        assertColor(0x9B66C0, picture.getPixel(size / 2, size * 35 / 100));
    }

    @Test
    public void filePhotoGetsCornerBadge() throws Exception {
        // A file URI is read in place, with no cache copy.
        Bitmap picture = makePicture(Uri.fromFile(writePhoto()), true);
        int size = picture.getWidth();
        // The badge side and its top edge are fractions of the picture side, on a 640-pixel scale.
        // For a 640-pixel picture the badge is 200 pixels square with its top at 440, so it
        // reaches the bottom edge.
        int badge = size * 200 / 640;
        int badgeTop = size * 440 / 640;
        // Samples a tenth and 35% of the way down the badge, on its centre column x = badge/2. At
        // 640 pixels these are (100, 460) and (100, 510).
        assertColor(0xFD0304, picture.getPixel(badge / 2, badgeTop + badge / 10));
        assertColor(0xEF9D9F, picture.getPixel(badge / 2, badgeTop + badge * 35 / 100));
        // A point in the upper right quarter must still show the plain photo colour, so the badge
        // stays in its corner.
        assertColor(PHOTO, picture.getPixel(size * 3 / 4, size / 4));
    }

    @Test
    public void fileThatIsNoImageLeavesOkDisabled() throws Exception {
        // A text file with no image data, placed where ScaleAndCropActivity will try to load it.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        ScaleAndCropActivity crop = Robolectric.buildActivity(ScaleAndCropActivity.class,
                new Intent().putExtra("image_path", text.getPath())).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error while loading image.", ShadowToast.getTextOfLatestToast());
        // OK must stay disabled after the failed load, so no crop can start.
        assertFalse(crop.okButton.isEnabled());
    }

    /** From the home screen: picks the photo, frames it, creates the picture and returns it. */
    private Bitmap makePicture(Uri picked, boolean cornerBadge) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.choose_photo_button).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Feeding the result back runs onActivityResult with the picked URI, as if the system
        // picker had returned it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        ScaleAndCropActivity crop = Robolectric.buildActivity(ScaleAndCropActivity.class, cropIntent).setup().get();
        // OK is enabled only once the photo has loaded.
        waitFor(crop.okButton::isEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (cornerBadge) {
            // Clicking the unchecked box checks it, which chooses the corner badge shape.
            crop.findViewById(R.id.corner_badge).performClick();
        }
        crop.okButton.performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        // By the time the next screen starts, the crop screen must already be finishing.
        assertTrue(crop.isFinishing());

        Intent created = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageCreatedActivity.class.getName(), created.getComponent().getClassName());
        File file = new File(created.getStringExtra("image_path"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PictureEquality");
        // The saved file must sit directly in the PictureEquality folder under the public Pictures
        // directory.
        assertEquals(folder, file.getParentFile());

        ImageView shown = Robolectric.buildActivity(ImageCreatedActivity.class, created).setup().get()
                .findViewById(R.id.image_view);
        // Waits for ImageCreatedActivity's own resize task to show the picture, so the saved file
        // must load on that screen as well.
        waitFor(() -> shown.getDrawable() != null);

        // The picture is decoded from disk, not taken from the view, so the pixel checks see the
        // saved file.
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(file));
        assertNotNull(picture);
        // The result must be square even though the photo is 400 by 300.
        assertEquals(picture.getWidth(), picture.getHeight());
        return picture;
    }

    private static File writePhoto() throws IOException {
        // A non-square photo of one colour; PNG is lossless, so that colour is kept exactly.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // 200 tries of 25 ms each give about 5 seconds, plus the time spent running callbacks.
            Thread.sleep(25);
            // Idling after each sleep runs the callbacks that background tasks have posted to the
            // main looper, which Robolectric holds until the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check fails the test if the condition is still false after the last try.
        assertTrue(condition.getAsBoolean());
    }

    private static void assertColor(int expected, int actual) {
        // Checks the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha; each may
        // differ by at most 12. For example, expected 0xA5025B against actual 0xFFA3055F passes,
        // with differences of 2, 3 and 4.
        for (int shift = 0; shift <= 16; shift += 8) {
            int difference = ((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF);
            assertTrue(String.format("expected %06X, was %08X", expected & 0xFFFFFF, actual),
                    Math.abs(difference) <= 12);
        }
    }
}
