/*
 * Decodes the image file named by an ImageInfo on a background thread, turns it upright by its
 * EXIF rotation, and hands the Bitmap to a callback on the main thread. onPreExecute adds the task
 * to PictureUtils.runningTasks and handleResult removes it after the callback runs, so that shared
 * collection holds tasks that have started but not yet delivered. setCallback has to be called
 * before the task finishes.
 */
package com.transsion.notebook.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import callback.BitmapCallback;

import app.creation.ImageInfo;

public class BitmapLoadTask extends AsyncTask {
    private BitmapCallback callback;
    private ImageInfo request;

    public BitmapLoadTask(ImageInfo imageInfo) {
        this.request = imageInfo;
    }

    /**
     * Any exception while reading the rotation or decoding gives null, and that null still reaches
     * the callback through handleResult.
     */
    protected Bitmap decodeBitmap(Void... voidArr) {
        try {
            int exifRotation = PictureUtils.getExifRotation(this.request.getFileName());
            Log.d("PictureUtils", "doInBackground: degree=" + exifRotation);
            // A rotation of 0 degrees skips rotateBitmap and returns the decoded bitmap as it is.
            if (exifRotation == 0) {
                return PictureUtils.decodeBitmap(this.request.getFileName(), false);
            }
            return PictureUtils.rotateBitmap(exifRotation, PictureUtils.decodeBitmap(this.request.getFileName(), false));
        } catch (Exception unused) {
            return null;
        }
    }

    protected void handleResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        this.callback.accept(bitmap);
        PictureUtils.runningTasks.remove(this);
        Log.d("PictureUtils", "onPostExecute: " + PictureUtils.runningTasks.size());
    }

    public void setCallback(BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeBitmap((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PictureUtils.runningTasks.add(this);
        Log.d("ImageAsyncTask", "onPreExecute: " + PictureUtils.runningTasks.size());
    }
}
