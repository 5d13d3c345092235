/*
 * Home screen. It starts a system picker for any image, turns the picked result into a readable
 * file path and hands that path to ScaleAndCropActivity. Its other buttons go through
 * ActivityNavigator. The mail-list button is shown or hidden on every resume from the stored
 * subscription flag, so coming back from a successful sign-up hides it.
 */
package org.obletor.pictureequality;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.obletor.pictureequality.util.ActivityNavigator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MainActivity extends Activity {
    static final int PICK_IMAGE_REQUEST = 1;
    static final int MAIL_LIST_REQUEST = 2;

    private View mailListButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.choose_photo_button).setOnClickListener(v -> choosePhoto());
        mailListButton = findViewById(R.id.mail_list_button);
        mailListButton.setOnClickListener(v -> ActivityNavigator.onMailListClick(this, MAIL_LIST_REQUEST));
        findViewById(R.id.donate_button).setOnClickListener(v -> ActivityNavigator.donateClick(this));
        findViewById(R.id.about_button).setOnClickListener(v -> ActivityNavigator.aboutInfoClick(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mailListButton.setVisibility(ActivityNavigator.isSubscribed(this) ? View.GONE : View.VISIBLE);
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and picks without a URI are ignored,
        // including results for MAIL_LIST_REQUEST.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        String path = readablePath(data.getData());
        // A null path means the picked content could not be copied, so the user is told and stays
        // on this screen.
        if (path == null) {
            Toast.makeText(this, R.string.photo_unreadable, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, ScaleAndCropActivity.class);
        intent.putExtra("image_path", path);
        startActivity(intent);
    }

    /**
     * A file:// photo is read where it is; any other is copied into the cache first.
     */
    private String readablePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Every non-file pick writes to the same cache name, so each pick replaces the copy from
        // the previous one.
        File copy = new File(getCacheDir(), "picked_image");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
