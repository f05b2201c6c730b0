// Stand-in for ShareSDK's tools library (com.mob.tools.utils): BitmapHelper, which decodes,
// crops and rounds bitmaps for the image cache.
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.InputStream;

public class a {

    public static Bitmap a(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap a(InputStream is, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeStream(is, null, options);
    }

    /** Cuts the given margins off the four sides. */
    public static Bitmap a(Bitmap bitmap, int left, int top, int right, int bottom) {
        return Bitmap.createBitmap(bitmap, left, top,
                bitmap.getWidth() - left - right, bitmap.getHeight() - top - bottom);
    }

    /** Scales the bitmap to width x height and rounds its corners, clockwise from top left. */
    public static Bitmap a(Bitmap bitmap, int width, int height, float tl, float tr, float br, float bl) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.clipPath(path);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, width, height), paint);
        return out;
    }
}
