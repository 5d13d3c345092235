/*
 * Decodes an image file at a reduced size on a background thread, shows it in an ImageView, and
 * reports the outcome to an optional Picasso Callback. The first execute argument is the file
 * path, and maxSize is the bound handed to MimeTypes.decodeSampledBitmap.
 */
package org.obletor.pictureequality.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageResizeTask extends AsyncTask<String, Integer, Bitmap> {
    /**
     * Held weakly so that a pending task does not keep the view alive after its screen has gone.
     */
    private final WeakReference<ImageView> imageViewRef;
    private String path = null;
    private int maxSize = 0;
    private Callback listener;

    public ImageResizeTask(ImageView imageView,int maxSize) {
        this(imageView, maxSize, null);
    }

    public ImageResizeTask(ImageView imageView,  int maxSize, Callback listener) {
        imageViewRef = new WeakReference<>(imageView);
        this.maxSize = maxSize;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return decodeImage(params);
    }

    protected Bitmap decodeImage(String... params) {
        path = params[0];
        return MimeTypes.decodeSampledBitmap(new File(path), maxSize);
    }

    protected void deliverResult(Bitmap bitmap) {
        // A decoded bitmap counts as success even if the view has been collected meanwhile; only a
        // null bitmap triggers onError.
        if(imageViewRef != null && bitmap != null) {
            final ImageView imageView = imageViewRef.get();
            if(imageView != null){
                imageView.setImageBitmap(bitmap);
            }
            if (listener != null) {
                listener.onSuccess();
            }
        }else{
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverResult(result);
    }
}
