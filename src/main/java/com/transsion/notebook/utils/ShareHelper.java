/*
 * Builds share targets and carries out sharing. queryShareTargets lists the exported activities
 * that accept an intent as AppItems, with a save entry first, and shareImageTo later launches one
 * of them by the package and class stored in its item. Other helpers draw a text line onto a
 * canvas, compose share text from PreviewInfo, write bitmaps as PNG files and open the system
 * chooser for plain text.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.creation.AppItem;
import app.creation.PreviewInfo;
import app.resources2.DimenIds;
import app.resources2.DrawableRes;
import app.resources2.StringRes;

public abstract class ShareHelper {
  /**
   * Inserted at index 0, so the save entry heads the list; it has no path or subtitle.
   */
  private static void addSaveItem(Context context, List<AppItem> resultSet) {
    AppItem item = new AppItem();
    item.setIcon(context.getDrawable(DrawableRes.ic_download));
    item.setTitle(context.getResources().getString(StringRes.save));
    resultSet.add(0, item);
  }

  /**
   * left is passed on as the horizontal centre of the text, and bottom as its vertical centre.
   */
  public static void drawShareText(Context context, Canvas canvas, int bottom,
                                   int left, int textColor, String text) {
    Paint paint = new Paint();
    paint.setColor(textColor);
    paint.setTextSize(context.getResources().getDimension(DimenIds.text_share_size));
    paint.setAntiAlias(true);
    paint.setFilterBitmap(false);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    drawCenteredText(canvas, left, bottom, text, paint);
  }

  public static boolean isExternalStorageMounted() {
      return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * Centres the text box, from baseline+top to baseline+bottom, on bottomY. For example, with top
   * -30 and bottom 8 the baseline is bottomY+11, so the box spans bottomY-19 to bottomY+19.
   */
  private static void drawCenteredText(Canvas canvas, int centerX, int bottomY,
                                       String text, Paint paint) {
    float textWidth = paint.measureText(text);
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    float textHeight = fontMetrics.bottom - fontMetrics.top;
    float textBaselineOffset = fontMetrics.bottom;
    float left = centerX - textWidth / 2;
    float baseline = bottomY + textHeight / 2 - textBaselineOffset;
    canvas.drawText(text, left, baseline, paint);
  }

  public static List<AppItem> queryShareTargets(Context activity, Intent intent) {
    PackageManager manager = activity.getPackageManager();
    List<ResolveInfo> resInfoList = manager.queryIntentActivities(intent,
      PackageManager.MATCH_DEFAULT_ONLY);
    List<AppItem> result = new ArrayList<>();
    // Unexported activities are skipped because another app cannot start them. subtitle holds the
    // class name and path holds the package.
    for (ResolveInfo resInfo : resInfoList) {
      if (!resInfo.activityInfo.exported) {
        continue;
      }
      AppItem item = new AppItem();
      item.setIcon(resInfo.activityInfo.loadIcon(manager));
      item.setTitle(resInfo.loadLabel(manager).toString());
      item.setSubtitle(resInfo.activityInfo.name);
      item.setPath(resInfo.activityInfo.packageName);
      result.add(item);
    }
    addSaveItem(activity, result);
    return result;
  }

  /**
   * Returns "" when both are empty, and only the text when the title is empty. Otherwise it
   * returns the title, a newline and the text, with a null text written as "".
   */
  public static String buildShareText(Context context) {
    String title = PreviewInfo.getLabel();
    String text = PreviewInfo.getText();
    if(TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
      return "";
    }
    if(title == null || title.isEmpty()){
        return text;
    }
    return title + "\n" + (text == null ? "" : text);
  }

  /**
   * Closing the buffered stream also closes fos. A null bitmap still creates or empties the file,
   * and an IOException is only printed, so the returned File does not show whether writing worked.
   */
  public static File saveBitmap(Bitmap bm, String picName) {
    File f = new File(picName);
    try {
        FileOutputStream fos = new FileOutputStream(f);
      try (BufferedOutputStream bos = new BufferedOutputStream(fos)) {
          if (bm != null) {
              bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
              bos.flush();
          }
      }
    } catch (IOException e) {
        e.printStackTrace();
    }
    return f;
  }

  /**
   * Returns false without writing when storage is not mounted, or when the bitmap is null or
   * recycled, or the path is empty. A failed compress or any exception deletes the partial file.
   */
  public static boolean saveBitmapSafely(Bitmap bm, String filePath) {
    if(!isExternalStorageMounted()) {
      return false;
    }

    boolean success = true;
    File f = new File(filePath);
    if(bm == null || bm.isRecycled() || filePath.isEmpty()) {
      return false;
    }
    try (FileOutputStream fos = new FileOutputStream(f)) {
        if (bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
            fos.flush();
        } else {
            success = false;
            f.delete();
        }
    } catch (Exception e) {
      success = false;
      f.delete();
      e.printStackTrace();
    }
    return success;
  }

  public static void shareImageTo(Context activity, AppItem item, Uri uri) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    intent.setClassName(item.getPath(), item.getSubtitle());
    activity.startActivity(intent);
  }

  public static void shareText(Context activity, String title, String text) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    activity.startActivity(Intent.createChooser(intent, title));
  }
}
