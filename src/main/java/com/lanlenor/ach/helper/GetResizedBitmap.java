package com.lanlenor.ach.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class GetResizedBitmap {
    /**
     * Scales the bitmap down so that its longer side is maxSize pixels, keeping the aspect ratio.
     * A bitmap that already fits is returned as it is.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return image;
        }
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = Math.round(width / ratio);
        } else {
            height = maxSize;
            width = Math.round(height * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Returns a copy of the bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateImage(Bitmap image, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }
}
