/*
 * Decodes image files into bitmaps under a byte budget and scales them to the display width in
 * targetWidth. targetWidth is shared static state set by initDisplayConfig. With targetWidth 0,
 * decodeBitmap scales by 0 and returns a minWidth by minHeight bitmap. Also checks images, reads
 * EXIF rotation, rotates bitmaps and renders drawables. cancelAllTasks cancels and removes the
 * tasks in runningTasks.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.resources2.R;

import com.transsion.notebook.application.NotePadApplication;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PictureUtils {
    public static float targetWidth = 0;
    public static CopyOnWriteArrayList<BitmapLoadTask> runningTasks = new CopyOnWriteArrayList<>();
    /**
     * Read from resources when the class loads, so the application object must already exist.
     */
    public static final int minWidth =
            (int) NotePadApplication.Companion.getApplication().getResources().getDimension(R.dimen.canvas_pic_min_width),
            minHeight = (int) NotePadApplication.Companion.getApplication().getResources().getDimension(R.dimen.canvas_pic_min_height);

    /**
     * whether the image is valid
     */
    public static boolean isValidImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Only the header is decoded; unreadable or non-image files leave non-positive bounds.
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void cancelAllTasks() {
        // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop is allowed.
        for (BitmapLoadTask task : runningTasks) {
            if (task != null) {
                task.cancel(true);
            }
            runningTasks.remove(task);
        }
    }

    public static Bitmap decodeBitmap(String photoPath, boolean noScale) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        long outWidth = options.outWidth;
        long outHeight = options.outHeight;
        // The estimate uses 4 bytes per pixel. The first time sampleSize reaches 4, RGB_565 is
        // chosen, sampleSize goes back to 2 and size is quartered. Example: 8000x6000 gives
        // 192000000, then sampleSize 2, then 4, which becomes 2 with size 48000000; 24000000 fits,
        // so decoding uses sample 2 in RGB_565.
        long size = outWidth * outHeight * 4;
        int sampleSize = 1;
        boolean scaleDown = false;
        while (size / sampleSize > 52428800L) {
            sampleSize = sampleSize << 1;
            if (!scaleDown && sampleSize >= 4) {
                scaleDown = true;
                sampleSize = sampleSize >> 1;
                size = size >> 2;
            }
        }
        Log.d("PictureUtils", "outWidth=" + outWidth + "  outHeight=" + outHeight + "  size=" + size + " sampleSize " + sampleSize);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = scaleDown ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        // If the file cannot be read, bitmap becomes null and null is returned.
        try (InputStream imageStream = new FileInputStream(photoPath); InputStream bis = new BufferedInputStream(imageStream)) {
            bitmap = BitmapFactory.decodeStream(bis, null, options);
        } catch (Exception ex) {
            bitmap = null;
            Log.d("PictureUtils", "getBitmap error");
        }

        if (bitmap == null) {
            return null;
        }

        Log.d("PictureUtils", "has got bitmap getWidth = " + bitmap.getWidth() + "  getHeight = " + bitmap.getHeight());
        if (noScale) {
            return bitmap;
        }

        Bitmap result = null;
        try {
            // resized is at most 1, so images are never enlarged past targetWidth. height is the
            // number of source rows whose scaled copy fits 52428800 bytes, and rows below it are
            // cropped. Example: width 1000 and targetWidth 500 give resized 0.5 and 26214 rows.
            float resized = Math.min(1f, targetWidth / bitmap.getWidth());
            int height = (int) ((52428800f) / (bitmap.getWidth() * resized * 4));
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), Math.min(bitmap.getHeight(), height));
            // Output size is raised to minWidth and minHeight, and drawBitmap stretches srcRect to
            // fill it.
            height = (int) (srcRect.height() * resized);
            result = Bitmap.createBitmap(
                    Math.max((int) (bitmap.getWidth() * resized), minWidth),
                    Math.max(height, minHeight),
                    scaleDown ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, srcRect,
                    new Rect(0, 0, result.getWidth(), result.getHeight()), null);
            Log.d("PictureUtils", "getBitmap: " + srcRect);
        } catch (OutOfMemoryError e) {
            Log.d("PictureUtils", "getBitmap : " + e);
        }
        if (bitmap != result) {
            bitmap.recycle();
        }
        return result;
    }

    public static void initDisplayConfig(Context context) {
        if (targetWidth <= 0) {
            targetWidth = context.getResources().getDimension(R.dimen.pic_width);
        }
        Configuration configuration = context.getResources().getConfiguration();
        int scaleWidth = configuration.screenWidthDp;
        float x = ScreenUtils.dpToPixel(context, scaleWidth);
        targetWidth = x -
                (context.getResources().getDimension(R.dimen.note_text_border_width) * 2);
        Log.d("PictureUtils", "initConfig : " + targetWidth);
    }

    /**
     * get (android jpg) image rotation angle
     */
    public static int getExifRotation(String path){
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Only the three rotate tags give degrees; other orientations, including mirrored
            // ones, and read errors give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            Log.i("tag", "读取角度-"+orientation);
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * rotate the image according to the specified angle
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // rotate image
        matrix.postRotate(degree);
        // create new bitmap object
        Bitmap originBitmap = null;
        try {
            // createBitmap may return the source itself, so recycling is skipped then. If
            // allocation fails, the input comes back unrotated. Otherwise the input is recycled
            // and must not be used again.
            originBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError err) {
        }
        if (originBitmap == null) {
            originBitmap = bitmap;
        }
        if (bitmap != originBitmap) {
            bitmap.recycle();
        }
        return originBitmap;
    }

    /**
     * drawable to bitmap
     * */
    public static Bitmap drawableToBitmap(Context ctx, int mipmapId) {
        Drawable drawable = ContextCompat.getDrawable(ctx, mipmapId);
        // The drawable must have positive intrinsic width and height, since they size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
