/*
 * Bitmap helpers. decodeSampledBitmap reads a file at a power-of-two reduced size and turns it
 * upright by its EXIF orientation. cropBitmap cuts a region chosen on a scaled preview out of the
 * full bitmap, squares it, and paints a two-band overlay over the whole square or only its
 * bottom-left corner. saveAsJpeg writes and then recycles a bitmap, and getMimeType maps a file
 * extension to a MIME type. The overlay path and the two band rectangles use the same fractions,
 * so the bands exactly fill the gaps the path leaves.
 */
package org.obletor.pictureequality.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;

import org.obletor.pictureequality.ScaleAndCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MimeTypes {

    /**
     * Only the three rotations turn the image; mirrored and unknown values give 0.
     */
    private static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * bitmapRect gives the size at which the image is shown, and cropRect is in those shown
     * coordinates; both are scaled by source width over shown width.
     */
    public static Bitmap cropBitmap(
            Bitmap source,
            Rect bitmapRect, Rect cropRect, int shapeType) {

        // 画像の実際のサイズと表示されているサイズの比
        float widthChange = (float) source.getWidth() / bitmapRect.width();

        // 元画像から切りたい部分の開始位置と終了位置を
        // 現在表示されている画像に対する割合で設定する
        int x = (int) (cropRect.left * widthChange);
        // The width ratio is reused for y and for the height, and right and bottom are read as the
        // cut's width and height, not as edge coordinates. Example: a source 2048 wide shown 512
        // wide gives a factor of 4, so cropRect (10, 20, 300, 300) yields x 40, y 80 and a 1200 by
        // 1200 cut.
        int y = (int) (cropRect.top * widthChange);
        int width = (int) (cropRect.right * widthChange);
        int height = (int) (cropRect.bottom * widthChange);

        // 切り取り範囲が元画像をはみ出す場合に幅や高さを
        // 画像のサイズに合わせる
        if (source.getWidth() < x + width) {
            // With x 1000 and width 1200 on a source 2048 wide, the width becomes 1048.
            Log.d("BitmapUtil",
                    "width correction :" + (x + width - source.getWidth()));

            width = source.getWidth() - x;
        }
        if (source.getHeight() < y + height) {
            Log.d("BitmapUtil",
                    "height correction :" + (y + height - source.getHeight()));

            height = source.getHeight() - y;
        }
        // 設定された領域の画像を切り取る
        Bitmap squareBitmap = Bitmap.createBitmap(source, x, y, width, height);

        // The square takes the shorter side, and drawing the cut at the origin drops the excess on
        // the right or bottom; a 1048 by 1200 cut loses its bottom 152 rows.
        int squareSize = Math.min(squareBitmap.getWidth(), squareBitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(squareSize, squareSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.drawBitmap(squareBitmap, 0.0f, 0.0f, null);

        // SHAPE_CORNER_BADGE draws a small overlay in the bottom-left corner; every other shape
        // value covers the whole square.
        boolean circleMode = (shapeType==ScaleAndCropActivity.SHAPE_CORNER_BADGE);

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Each paint keeps one RGB in both modes; corner mode uses full alpha 0xFF, while the
        // full-square overlay uses 0xA6, about 65% opaque, so the photo shows through.
        fillPaint.setColor(circleMode ? 0xFFFD0304: 0xA6FD0304);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(circleMode ? 0xFFEF9D9F : 0xA6EF9D9F);

        if (circleMode) {
            drawCircleOverlay(squareSize, canvas, fillPaint, strokePaint);
        } else {
            drawSquareOverlay(squareSize, canvas, fillPaint, strokePaint);
        }

        return output;
    }

    /**
     * Seven adjacent rectangles cover the whole shape except two horizontal bands, the ones
     * topHoleRect and bottomHoleRect return. For a 1024 square the bands run from x 199 to 825,
     * one from y 260 to 450 and the other from y 570 to 760.
     */
    private static Path buildOverlayPath(int shapeWidth, int shapeHeight) {
        Path frontPath = new Path();
        frontPath.moveTo(0, 0);
        
        frontPath.addRect(0, 0, shapeWidth, shapeHeight*0.25390625f, Path.Direction.CCW);
        frontPath.addRect(0, shapeHeight*0.25390625f, shapeWidth *0.19433594f, shapeHeight*0.43945312f, Path.Direction.CCW);
        frontPath.addRect(shapeWidth*0.80566406f, shapeHeight*0.25390625f, shapeWidth, shapeHeight*0.43945312f, Path.Direction.CCW);
        frontPath.addRect(0, shapeHeight*0.43945312f, shapeWidth, shapeHeight*0.5566406f, Path.Direction.CCW);
        frontPath.addRect(0, shapeHeight*0.5566406f, shapeWidth * 0.19433594f,
                shapeHeight*0.7421875f, Path.Direction.CCW);
        frontPath.addRect(shapeWidth * 0.80566406f, shapeHeight*0.5566406f,
                shapeWidth, shapeHeight*0.7421875f, Path.Direction.CCW);
        frontPath.addRect(0, shapeHeight*0.7421875f, shapeWidth, shapeHeight, Path.Direction.CCW);

        return frontPath;
    }


    private static void drawSquareOverlay(int squareSize, Canvas canvas, Paint fillPaint, Paint strokePaint) {
        // Draw dark regions around the visible rectangle
        Path frontPath = buildOverlayPath(squareSize, squareSize);
        // The bands are then drawn with the second paint, so the path's gaps are tinted in that
        // colour instead of showing the bare photo.
        canvas.drawPath(frontPath, fillPaint);

        RectF topHoleRect = topHoleRect(squareSize, squareSize);
        RectF bottomHoleRect = bottomHoleRect(squareSize, squareSize);
        canvas.drawRect(topHoleRect, strokePaint);
        canvas.drawRect(bottomHoleRect, strokePaint);
    }

    private static void drawCircleOverlay(int squareSize, Canvas canvas, Paint fillPaint, Paint strokePaint) {
        // Scales a 640-unit layout to this square: with squareSize 640 the mask is 200 wide and
        // shifted down 440, so it fills the corner from (0, 440) to (200, 640).
        int maskSize = (int) (squareSize * 200.0f / 640.0f);
        Matrix matrix = new Matrix();
        float transformY = (squareSize * 440.0f) / 640.0f;
        matrix.postTranslate(0, transformY);

        Path visiblePath = buildOverlayPath(maskSize, maskSize);
        visiblePath.transform(matrix);

        RectF topHoleRect = topHoleRect(maskSize, maskSize);
        // The matrix moved only the path, so each band rectangle is offset by the same amount
        // separately.
        topHoleRect.offset(0, transformY);
        RectF bottomHoleRect = bottomHoleRect(maskSize, maskSize);
        bottomHoleRect.offset(0, transformY);

        canvas.drawPath(visiblePath, fillPaint);
        canvas.drawRect(topHoleRect, strokePaint);
        canvas.drawRect(bottomHoleRect, strokePaint);
    }

    private static RectF topHoleRect(int shapeWidth, int shapeHeight) {
        return new RectF(
                shapeWidth * 0.19433594f,
                shapeHeight * 0.25390625f,
                shapeWidth * 0.80566406f,
                shapeHeight * 0.43945312f
        );
    }

    private static RectF bottomHoleRect(int shapeWidth, int shapeHeight) {
        return new RectF(
                shapeWidth * 0.19433594f,
                shapeHeight * 0.5566406f,
                shapeWidth * 0.80566406f,
                shapeHeight * 0.7421875f
        );
    }

    /**
     * Returns null if the file cannot be opened; an unreadable EXIF block only leaves the rotation
     * at 0.
     */
    public static Bitmap decodeSampledBitmap(File imageFile, int reqWidth) {
        Bitmap bitmap = null;
        try {
            ActivityHelper logger = new ActivityHelper(MimeTypes.class);
            BitmapFactory.Options bo;
            int rotation = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                rotation = exifOrientationToDegrees(orientation);
                logger.a("orientation :"+orientation+", rotation :"+rotation);
            } catch (IOException e1) {
                logger.b("Excpetion occured");
                e1.printStackTrace();
            }
            // まず画像をデコードして縦・横の大きさを取得する
            bo = new BitmapFactory.Options();
            bo.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(imageFile)) {
                BitmapFactory.decodeStream(boundsStream, null, bo);
            }

            int inSampleSize = 1;
            // 目的とする画像に対して何分の1にすれば良いかを計算する
            int width = bo.outWidth;
            int height = bo.outHeight;
            int widthRatio = width / 2;
            int heightRatio = height / 2;

            // Halves while both halves still reach reqWidth. Example: 4000x3000 with reqWidth 1000
            // gives 2000x1500, then 1000x750 fails on height, so inSampleSize is 2. Because both
            // sides are tested against one bound, a later 90-degree rotation does not change the
            // choice.
            while (widthRatio >= reqWidth && heightRatio >= reqWidth) {
                width = widthRatio;
                height = heightRatio;
                widthRatio /= 2;
                heightRatio /= 2;
                inSampleSize *= 2;
            }

            bitmap = decodeWithRotation(imageFile, rotation, inSampleSize);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static Bitmap decodeWithRotation(File imageFile, int rotation, int inSampleSize) throws IOException {
        Bitmap bitmap;
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inSampleSize = inSampleSize;
        try (FileInputStream imageStream = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(imageStream, null, bo);
        }

        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // createBitmap can return its input unchanged, so the original is recycled only when a
            // new bitmap was made.
            if (rotatedBitmap != bitmap) {
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
        }
        return bitmap;
    }

    public static String getMimeType(File file) {
        String mimeType;
        String nameStr = file.getName();
        // Only the text after the last dot counts, and case is ignored: "Photo.JPEG" maps to
        // image/jpeg, while "a.tar.gz" and a name with no dot map to application/octet-stream.
        if (-1 == nameStr.lastIndexOf(".")) {
            mimeType = "application/octet-stream";
        } else {
            String sub = nameStr.substring(nameStr.lastIndexOf(".") + 1);

            sub = sub.toLowerCase();
            if (sub.length() == 3) {
                if ("gif".equals(sub)) {
                    mimeType = "image/gif";
                } else if ("png".equals(sub)) {
                    mimeType = "image/png";
                } else if ("jpg".equals(sub)) {
                    mimeType = "image/jpeg";
                } else {
                    mimeType = "application/octet-stream";
                }
            } else if (sub.length() == 4) {
                if ("jpeg".equals(sub)) {
                    mimeType = "image/jpeg";
                } else {
                    mimeType = "application/octet-stream";
                }
            } else {
                mimeType = "application/octet-stream";
            }
        }
        return mimeType;
    }

    public static void saveAsJpeg(File outputFile, Bitmap source) throws IOException {
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            // JPEG quality 80 of 100. The source is recycled after the stream closes, so callers
            // must not draw or reuse it afterwards; if writing throws, it is left unrecycled.
            source.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
        }
        source.recycle();
    }
}
