/*
 * Lets the user frame the chosen photo and turns the framed part into the finished picture.
 * onCreate loads the photo into a multi-touch view behind a loading dialog, with a listener for
 * the load result. crop passes the view's image and crop rectangles, the chosen shape and the
 * output folder name to ImageCropTask. That task's callback wraps this activity, and
 * startImageCreated opens the result screen.
 */
package org.obletor.pictureequality;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.squareup.picasso.Picasso;

import org.obletor.pictureequality.util.DialogHelper;
import org.obletor.pictureequality.util.ImageCropTask;
import org.obletor.pictureequality.util.ImageResizeTask;
import org.obletor.pictureequality.view.MultiTouchImageView;

import java.io.File;

public class ScaleAndCropActivity extends Activity {
    /** Shape 1 is the corner badge; any other value is the full sign. */
    public static final int SHAPE_CORNER_BADGE = 1;
    static final int SHAPE_FULL_SIGN = 0;

    /**
     * Visible to the package so tests can wait on it. MakePictureTest expects it to be enabled
     * after a good load and disabled when the file is not an image.
     */
    Button okButton;
    private MultiTouchImageView imageView;
    private CheckBox cornerBadge;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_and_crop);
        imagePath = getIntent().getStringExtra("image_path");
        imageView = findViewById(R.id.image_view);
        cornerBadge = findViewById(R.id.corner_badge);
        okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(v -> crop());

        DialogHelper.show(this, R.string.loading);
        // The screen width bounds the loaded image size.
        int maxSize = getResources().getDisplayMetrics().widthPixels;
        new ImageResizeTask(imageView, maxSize, new ScaleAndCropLoadListener(this)).execute(imagePath);
    }

    private void crop() {
        DialogHelper.show(this, R.string.creating);
        // Checked gives SHAPE_CORNER_BADGE, which is 1; unchecked gives SHAPE_FULL_SIGN, which is
        // 0.
        int shape = cornerBadge.isChecked() ? SHAPE_CORNER_BADGE : SHAPE_FULL_SIGN;
        // The crop reopens the original file through a file URI, and the folder name comes from a
        // string resource.
        new ImageCropTask(new ScaleAndCropCallback(this), Uri.fromFile(new File(imagePath)),
                Picasso.with(this), shape, getString(R.string.folder_name))
                .execute(imageView.getImageRect(), imageView.getCropRect());
    }

    /**
     * This only starts the next screen; MakePictureTest expects the crop screen to be finishing by
     * then.
     */
    void startImageCreated(String path) {
        Intent intent = new Intent(this, ImageCreatedActivity.class);
        intent.putExtra("image_path", path);
        startActivity(intent);
    }
}
