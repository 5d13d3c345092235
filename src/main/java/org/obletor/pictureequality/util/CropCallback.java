/*
 * ImageCropTask calls exactly one of these per run, on the main thread.
 */
package org.obletor.pictureequality.util;

public interface CropCallback {
    void onCropFailed();
    void onCropSucceeded(String  path);
}
