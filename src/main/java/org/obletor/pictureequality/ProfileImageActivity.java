/*
 * Confirms with the user, then sets their profile picture from the file in image_path, on one of
 * two services chosen by the is_twitter_share extra. onCreate shows the picture and a confirm
 * dialog that cannot be cancelled. ProfileImageTest checks that OK publishes through the Twitter
 * client or hands off to the Facebook app, depending on that flag, and that Cancel ends the
 * screen. Every path either leaves for the Facebook app or ends in showResult.
 */
package org.obletor.pictureequality;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import com.twitter.sdk.android.core.s;

import org.obletor.pictureequality.util.ImageResizeTask;
import org.obletor.pictureequality.util.MimeTypes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ProfileImageActivity extends Activity {
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * The app's own Twitter call: sets the profile image from the Base64 of the picture's bytes.
     */
    interface ProfileImageService {
        void updateProfileImage(String image);
    }

    /**
     * Set in onCreate and read by both upload paths, so those paths must only run after onCreate.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_image);
        Intent intent = getIntent();
        boolean isTwitter = intent.getBooleanExtra("is_twitter_share", false);
        imagePath = intent.getStringExtra("image_path");
        String appName = intent.getStringExtra("extra_app_name");

        ImageView imageView = findViewById(R.id.image_view);
        new ImageResizeTask(imageView, getResources().getDisplayMetrics().widthPixels).execute(imagePath);

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.profile_image_confirm, appName))
                .setPositiveButton(android.R.string.ok, new ProfileImageDialogListener(this, isTwitter))
                .setNegativeButton(android.R.string.cancel, new FinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Hands the picture to the Facebook app, which sets it as the profile picture.
     */
    void uploadToFacebook() {
        File file = new File(imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(FACEBOOK_PACKAGE);
        // The type comes from the file name, so a .png path gives image/png.
        intent.setType(MimeTypes.getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Checking first turns a missing Facebook app into a message instead of an
        // ActivityNotFoundException. On this path the screen stays open until that message is
        // dismissed.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showResult(R.string.facebook_not_installed);
            return;
        }
        startActivity(intent);
        // The screen closes once the intent is sent; no result is awaited.
        finish();
    }

    /**
     * Signs in to Twitter, then publishes the picture as the profile image.
     */
    void loginForPublish() {
        byte[] bytes;
        // An unreadable file stops here, before any sign-in happens.
        try {
            bytes = Files.readAllBytes(new File(imagePath).toPath());
        } catch (IOException e) {
            showResult(R.string.profile_image_failed);
            return;
        }
        s session = s.logIn();
        new CustomTwitterApiClient(session).getService(ProfileImageService.class)
                .updateProfileImage(Base64.encodeToString(bytes, Base64.NO_WRAP));
        showResult(R.string.twitter_done);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and ProfileImageTest expects OK
     * to finish the screen.
     */
    private void showResult(int messageId) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, new FinishDialogListener(this))
                .setCancelable(false)
                .show();
    }
}
