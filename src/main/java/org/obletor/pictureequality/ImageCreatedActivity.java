/*
 * Shows the finished picture from the image_path extra, scaled to the screen width. Tapping share
 * opens the share sheet for that same path.
 */
package org.obletor.pictureequality;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import org.obletor.pictureequality.util.ImageResizeTask;

public class ImageCreatedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_created);
        final String path = getIntent().getStringExtra("image_path");
        ImageView imageView = findViewById(R.id.image_view);
        // The screen width in pixels is the size bound given to the resize task.
        new ImageResizeTask(imageView, getResources().getDisplayMetrics().widthPixels).execute(path);
        findViewById(R.id.share_button).setOnClickListener(v -> new ShareTask(this, path).show());
    }
}
