/*
 * Crops an image on a background thread and saves the result as a JPEG in a named folder under the
 * shared Pictures directory. execute takes two rectangles, which cropImage forwards to
 * MimeTypes.cropBitmap along with the stored shape; the saved path, or null after an I/O error,
 * reaches onPostExecute, which reports it to the CropCallback.
 */
package org.obletor.pictureequality.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class ImageCropTask extends AsyncTask<Rect, String, String> {
    private CropCallback callback;
    private Uri imageUri;
    private String folderName;
    private int shape;
    private Picasso loader;

    public ImageCropTask(CropCallback callback, Uri imageUri, Picasso loader,
                         int shape, String folderName) {
        this.callback = callback;
        this.imageUri = imageUri;
        this.loader = loader;
        this.shape = shape;
        this.folderName = folderName;
    }

    protected String cropImage(Rect... rects) {
        File file;
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File path = new File(folder, folderName);
        // The mkdir result is ignored; if the folder is missing, the later write throws
        // IOException and the task reports failure.
        path.mkdir();
        String resultPath = null;
        try {
            // Picasso's get() loads synchronously, which is allowed because this runs off the main
            // thread; centerInside fits the image within 2048x2048 keeping its aspect ratio, so
            // 4000x3000 becomes 2048x1536. rects[0] and rects[1] must both be given.
            Bitmap croppedBitmap = MimeTypes.cropBitmap
                    (
                            loader.load(imageUri).resize(2048, 2048)
                                    .centerInside().get(),
                            rects[0], rects[1],
                            shape
                    );

            String timeStamp = TimeStamp.getTimeStamp();
            file = new File(path, timeStamp + ".jpg");


            MimeTypes.saveAsJpeg(file, croppedBitmap);

            resultPath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultPath;
    }

    protected void onCropResult(String temporaryImagePath) {
        super.onPostExecute(temporaryImagePath);
        // A null path and an empty path both count as failure.
        if(!TextUtils.isEmpty(temporaryImagePath)){
            callback.onCropSucceeded(temporaryImagePath);
        }else{
            callback.onCropFailed();
        }
    }

    @Override
    protected String doInBackground(Rect... rects) {
        return cropImage(rects);
    }

    @Override
    protected void onPostExecute(String temporaryImagePath) {
        onCropResult(temporaryImagePath);
    }
}
