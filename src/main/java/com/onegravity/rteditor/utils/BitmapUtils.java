/*
 * Decodes image files into display-sized bitmaps for the rich-text editor and decorates them with
 * borders or rounded corners. The two getBitmap loaders first read only the image bounds. They
 * then pick a power-of-two sample size with calculateInSampleSize and set the BitmapFactory
 * density fields so the decode lands near the target size. Finally they correct the size with a
 * Matrix, shrink results above MAX_BITMAP_SIZE, and add a border. The usable width throughout is
 * the screen width minus 28 dp on each side, from getScreenWidth and dp2Px. getPHBitmap uses the
 * same width math to build an empty placeholder of the final height, and removeBorderFromBitmap
 * crops off a border added by the border helpers.
 */
package com.onegravity.rteditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.onegravity.rteditor.R;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.media.RTImage;
import com.transsion.tpen.data.bean.CanvasBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Sizes the image by mode: in large viewer mode, or for a canvas image (CanvasBean type 0), it
     * is fitted to the usable width; otherwise it becomes a thumbnail whose height is the
     * pic_small_view_height dimension. A missing file or an OutOfMemoryError gives null, and other
     * exceptions reach the caller. A failed decode still gives a drawable around a null bitmap.
     */
    public static BitmapDrawable getBitmap(Context context, RTImage image) {
        try {
            // First, check if we're in viewer mode and try to get from cache
            if (RTEditText.isInViewerModeLarge()) {
                Bitmap cachedBitmap = BitmapCacheHelper.getCachedBitmap(image.getFilePath());
                // A recycled cached bitmap can't be drawn, so it falls through to a fresh decode;
                // a cache hit skips sizing and borders entirely.
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    return new BitmapDrawable(context.getResources(), cachedBitmap);
                }
            }

            // Load the bitmap if not in cache
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: BitmapFactory reads the header into outWidth/outHeight without
            // allocating pixels, and the same options object is reused for the real decode below.
            options.inJustDecodeBounds = true;
            File file = new File(image.getFilePath());
            FileInputStream in = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                // The stream is closed even if the bounds decode throws; the pixel decode later
                // reopens the file by path.
                closeQuietly(in);
            }
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            CanvasBean canvasBean = image.getCanvasBean();
            // Only type 0 counts as a canvas image; it gets a plain colored border instead of the
            // rounded transparent margin.
            boolean canvas = canvasBean != null && canvasBean.getType() == 0;

            if (RTEditText.isInViewerModeLarge() || canvas) {
                // Usable width is the screen width minus 28 dp per side, e.g. 1080 px at density 3
                // gives 1080 − 2×84 = 912. If that is not positive, the native width is kept, so
                // the scale is 1.
                int SCREENWIDTH = getScreenWidth(context) - dp2Px(context, 28) * 2;
                if (SCREENWIDTH <= 0) {
                    SCREENWIDTH = imageWidth;
                }
                float windowScale = SCREENWIDTH * 1.0f / imageWidth;
                options.inJustDecodeBounds = false;
                // The requested height keeps the aspect ratio at the target width, e.g. 4000×3000
                // fitted to 912 asks for 912×684.
                options.inSampleSize = calculateInSampleSize(options, SCREENWIDTH, (int) (imageHeight * windowScale));
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inScaled = true;
                options.inDensity = imageWidth;
                // After subsampling, BitmapFactory scales by inTargetDensity/inDensity. With these
                // values that is (imageWidth/s)·(SCREENWIDTH·s)/imageWidth, so the decoded width
                // comes out at about SCREENWIDTH whatever sample size s was chosen.
                options.inTargetDensity = SCREENWIDTH * options.inSampleSize;

                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // Integer sampling and density rounding can leave the width a few pixels off, so
                // any mismatch is corrected with an exact matrix scale to SCREENWIDTH.
                if (bitmap != null && (bitmap.getWidth() != SCREENWIDTH || (canvas && bitmap.getWidth() != SCREENWIDTH))) {
                    windowScale = SCREENWIDTH * 1.0f / bitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(windowScale, windowScale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                if (bitmap != null) {
                    // Bitmaps of 100 MiB or more are shrunk once to 60% per side, which cuts the
                    // byte count to 36%.
                    if (bitmap.getByteCount() >= MAX_BITMAP_SIZE) {
                        Matrix matrix = new Matrix();
                        float scale = 0.6f;
                        matrix.postScale(scale, scale);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                }

                if (bitmap != null) {
                    if (canvas) {
                        // Canvas images get a 1.5 dp square border in pic_canvas_bounds_color.
                        // Others get a 2 dp margin with 8 dp rounded corners in color 0, which is
                        // fully transparent.
                        bitmap = addBorderToBitmap(bitmap, dp2Px(context, 1.5f), context.getColor(R.color.pic_canvas_bounds_color));
                    } else {
                        bitmap = addBorderAndRoundCorner(bitmap, dp2Px(context, 2), 0, Helper.convertDpToPx(8f));
                    }
                }
                return new BitmapDrawable(context.getResources(), bitmap);
            } else {
                //scale down image
                int requiredHeight = context.getResources().getDimensionPixelSize(R.dimen.pic_small_view_height);
                // Width that keeps the aspect ratio at the thumbnail height, e.g. 4000×3000 with a
                // 300 px height gives 400.
                int requiredWidth = (int) (imageWidth * (requiredHeight * 1.0f / imageHeight));
                options.inJustDecodeBounds = false;
                options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inScaled = true;
                options.inDensity = imageHeight;
                // Same density scaling as the full-width branch, but keyed on height, so the
                // decoded height lands near requiredHeight.
                options.inTargetDensity = requiredHeight * options.inSampleSize;

                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // If rounding leaves the bitmap taller than requiredHeight, it is scaled by the
                // smaller of the height fit and the usable-width fit so a wide image can't
                // overflow the screen. E.g. 2400×301 at height 300 and usable width 912 uses
                // min(0.997, 0.38) = 0.38.
                if (bitmap != null && bitmap.getHeight() > requiredHeight) {
                    float scaleTarget = requiredHeight * 1.0f / bitmap.getHeight();
                    float scaleMaxLimit = (getScreenWidth(context) - dp2Px(context, 28) * 2) * 1.0f / bitmap.getWidth();
                    float scale = Math.min(scaleTarget, scaleMaxLimit);
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else {
                    // Otherwise only an image wider than the usable width is shrunk, to exactly
                    // that width; narrower ones stay as decoded.
                    int SCREENWIDTH = getScreenWidth(context) - dp2Px(context, 28) * 2;
                    if (bitmap != null && bitmap.getWidth() > SCREENWIDTH) {
                        float scaleTarget = SCREENWIDTH * 1.0f / bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleTarget, scaleTarget);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                }
                if (bitmap != null) {
                    bitmap = addBorderAndRoundCorner(bitmap, dp2Px(context, 2), 0, Helper.convertDpToPx(8f));
                }
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (FileNotFoundException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Byte-count threshold of 104,857,600 bytes at or above which a decoded bitmap is shrunk to
     * 60% per side.
     */
    public final static int MAX_BITMAP_SIZE = 100 * 1024 * 1024;

    /**
     * Same full-width path as the viewer branch of getBitmap(Context, RTImage), but it decodes as
     * ARGB_8888, skips the cache, and gives any decoded result the rounded transparent margin. It
     * returns the Bitmap itself, or null on a missing file or OutOfMemoryError.
     */
    public static Bitmap getBitmap(Context context, String imagePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            File file = new File(imagePath);
            FileInputStream in = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                closeQuietly(in);
            }
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            int SCREENWIDTH = getScreenWidth(context) - dp2Px(context, 28) * 2;
            if (SCREENWIDTH <= 0) {
                SCREENWIDTH = imageWidth;
            }
            float windowScale = SCREENWIDTH * 1.0f / imageWidth;
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, SCREENWIDTH, (int) (imageHeight * windowScale));
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inScaled = true;
            options.inDensity = imageWidth;
            options.inTargetDensity = SCREENWIDTH * options.inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null && bitmap.getWidth() != SCREENWIDTH) {
                windowScale = SCREENWIDTH * 1.0f / bitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(windowScale, windowScale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (bitmap != null) {
                if (bitmap.getByteCount() >= MAX_BITMAP_SIZE) {
                    Matrix matrix = new Matrix();
                    float scale = 0.6f;
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }

            if (bitmap != null) {
                bitmap = addBorderAndRoundCorner(bitmap, dp2Px(context, 2), 0, Helper.convertDpToPx(8f));
            }
            return bitmap;
        } catch (FileNotFoundException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 给 Bitmap 添加边框和圆角
     */
    public static Bitmap addBorderAndRoundCorner(Bitmap src, int borderWidth, int borderColor, float borderRadius) {
        // Returns a new ARGB_8888 bitmap larger by borderWidth on each side, with src drawn
        // inside. With a positive radius the image is clipped to a rounded rectangle. Callers here
        // pass color 0, so the outer round rect adds no alpha, and the inner white round rect is
        // the mask that SRC_IN keeps. A null src gives null.
        if (src == null) return null;
        int width = src.getWidth() + borderWidth * 2;
        int height = src.getHeight() + borderWidth * 2;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // 透明背景
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 如果需要圆角，这里可以裁剪 Bitmap
        if (borderRadius > 0f) {
            // 绘制圆角边框
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);

            RectF borderRect = new RectF(borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f, height - borderWidth / 2f);
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint);

            // 绘制裁剪后的圆角 Bitmap
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE); // 用白色填充圆角 mask

            RectF bitmapRect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
            // The inner corner radius is reduced by the border width so the corners run parallel
            // to the outer ones, e.g. radius 24 px with a 6 px border gives 18 px. Radii not
            // larger than the border are used as is.
            canvas.drawRoundRect(bitmapRect, borderRadius > borderWidth ? borderRadius - borderWidth : borderRadius, borderRadius > borderWidth ? borderRadius - borderWidth : borderRadius, paint);

            // 取交集部分绘制 Bitmap
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // SRC_IN keeps source pixels only where the canvas already has alpha, so the image
            // takes the shape of the round rects drawn before it; those draws must come first.
            canvas.drawBitmap(src, null, new Rect(borderWidth, borderWidth, width - borderWidth, height - borderWidth), paint);
        } else {
            // 绘制普通边框
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // The stroke is centered on a rectangle inset by half its width, so it covers exactly
            // the outer borderWidth pixels without clipping.
            canvas.drawRect(borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f, height - borderWidth / 2f, paint);

            // 直接绘制矩形 Bitmap
            canvas.drawBitmap(src, null, new Rect(borderWidth, borderWidth, width - borderWidth, height - borderWidth), paint);
        }

        return output;
    }

    /**
     * 给 Bitmap 添加纯色边框
     *
     * @param src         原始 Bitmap
     * @param borderWidth 边框宽度（像素）
     * @param borderColor 边框颜色
     * @return 带边框的新 Bitmap
     */
    public static Bitmap addBorderToBitmap(Bitmap src, int borderWidth, int borderColor) {
        // The stroke around a rectangle inset by borderWidth/2 fills exactly the outer ring, and
        // the source is drawn unscaled into the inner area, e.g. 100×50 with a 4 px border becomes
        // 108×58.
        int width = src.getWidth() + borderWidth * 2;
        int height = src.getHeight() + borderWidth * 2;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // 填充透明背景
        canvas.drawColor(Color.TRANSPARENT);

        // 绘制边框
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE); // 只画边框
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        canvas.drawRect(borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f, height - borderWidth / 2f, paint);

        // 绘制原始 Bitmap 在中心
        canvas.drawBitmap(src, null, new Rect(borderWidth, borderWidth, width - borderWidth, height - borderWidth), null);

        return output;
    }

    /**
     * Doubles the sample size while halving the image would still meet both requested dimensions,
     * so the decode stays at least as large as requested. E.g. 4000×3000 for 1000×750: the halves
     * 2000×1500 pass at 1 and 2 and fail at 4, giving 4 and a 1000×750 decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * @param context 上下文
     * @param dp      dp
     * @return px
     */
    public static int dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates toward zero, e.g. 1.5 dp at density 2.75 is 4.125, which becomes 4 px.
        return (int) (dp * scale);
    }

    /**
     * Create a narrow placeholder bitmap with the scaled height of the image
     *
     * @param context   上下文
     * @param imagePath 图片路径
     * @return 占位bitmap
     */
    public static Bitmap getPHBitmap(Context context, String imagePath) {
        // Reads only the image bounds and returns a transparent bitmap 10 pixels wide whose height
        // matches what the full-width decode would produce, so layout can reserve space without
        // decoding pixels. Invalid bounds, a non-positive scaled height or any exception give
        // null.
        try {
            // Get original image dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            File file = new File(imagePath);
            FileInputStream in = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                closeQuietly(in);
            }
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            // Validate image dimensions
            if (imageWidth <= 0 || imageHeight <= 0) {
                Log.e(TAG, "Invalid image dimensions for: " + imagePath);
                return null;
            }

            // Calculate scale factor based on available screen width
            int SCREENWIDTH = getScreenWidth(context) - dp2Px(context, 28) * 2;
            if (SCREENWIDTH <= 0) {
                SCREENWIDTH = imageWidth;
            }
            float windowScale = SCREENWIDTH * 1.0f / imageWidth;
            // E.g. 2000×1500 at usable width 912 gives scale 0.456 and height 684.
            int scaledHeight = (int) (imageHeight * windowScale);

            // Validate scaled height
            if (scaledHeight <= 0) {
                Log.e(TAG, "Invalid scaled dimensions for: " + imagePath);
                return null;
            }

            // Create a minimal placeholder bitmap with scaled dimensions
            // Using a very small width to minimize memory usage while maintaining aspect ratio
            Bitmap bitmap = Bitmap.createBitmap(10, scaledHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);
            Log.d(TAG, "Created placeholder bitmap for: " + imagePath + ", original: " + imageWidth + "x" + imageHeight + ", scaled: 10x" + scaledHeight + ", scale: " + windowScale);

            return bitmap;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + imagePath, e);
            return null;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "OutOfMemoryError when creating placeholder for: " + imagePath, e);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Error creating placeholder bitmap for: " + imagePath, e);
            return null;
        }
    }

    /**
     * Output has the input's size: the default opaque paint draws the rounded mask, then SRC_IN
     * keeps only the image pixels inside it, leaving the corners transparent.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap originalBitmap, float radius) {
        if (originalBitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);


        canvas.drawRoundRect(new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, 0, 0, paint);

        return output;
    }

    /**
     * Close errors are only logged, so an IOException here can't replace the bounds result or an
     * exception already leaving the try block.
     */
    private static void closeQuietly(FileInputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            Log.w(TAG, "Failed to close stream", e);
        }
    }

    /**
     * Full display width in pixels, before the 28 dp side margins that the loaders subtract.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Reverses the border helpers by cropping borderWidth from every side, e.g. 108×58 with 4 px
     * becomes 100×50. Returns null when nothing would remain.
     */
    public static Bitmap removeBorderFromBitmap(Bitmap bitmapWithBorder, int borderWidth) {
        // 新尺寸 = 原尺寸 - 边距*2
        int cropWidth = bitmapWithBorder.getWidth() - 2 * borderWidth;
        int cropHeight = bitmapWithBorder.getHeight() - 2 * borderWidth;

        // 确保裁剪区域不会超出Bitmap范围
        if (cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }

        // x, y 是裁剪起点（跳过左上角边距）
        return Bitmap.createBitmap(bitmapWithBorder, borderWidth, borderWidth, cropWidth, cropHeight);
    }
}
