// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Prepares photo files for upload, and decodes image files for display. */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;

    /** Per input, in order: a URL as it is, a local image as the path of a downscaled JPEG copy. */
    public static List<String> compress(ArrayList<String> paths) {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            Bitmap bitmap = StringUtil.isUrl(path) ? null : decode(path, MAX_SIDE);
            if (bitmap == null) {
                result.add(path);
                continue;
            }
            String copy = FileUtil.getCachePath() + "upload_" + System.currentTimeMillis() + "_" + i + ".jpg";
            try (OutputStream out = new FileOutputStream(copy)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                result.add(copy);
            } catch (IOException e) {
                result.add(path);
            }
        }
        return result;
    }

    /** Rewrites the JPEG at jpegPath upright (by its EXIF orientation) and at most 1280 px a side. */
    public static void processImage(String jpegPath) throws IOException {
        int orientation = new ExifInterface(jpegPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Bitmap bitmap = decode(jpegPath, MAX_SIDE);
        if (bitmap == null) {
            throw new IOException("not an image: " + jpegPath);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (OutputStream out = new FileOutputStream(jpegPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The image file downsampled (by powers of two) to at most maxSide a side; null when it is no image. */
    public static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
