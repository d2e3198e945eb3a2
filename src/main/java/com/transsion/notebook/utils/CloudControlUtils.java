/*
 * Answers whether two remotely configured features are on. Each check first requires its
 * build-time FeatureFlags switch, then reads one row from a config content provider. Each answer
 * is cached per instance after the first query, so the shared instance from getInstance reads the
 * provider at most once per feature.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import feature.flags.FeatureFlags;

/**
 * Cloud control utility class for checking feature flags
 */
public class CloudControlUtils {
  private static volatile CloudControlUtils instance;
  private Boolean legacyCanvasFlag = false;
  private final Context appContext;
  private Boolean canvasFeatureCache = null;
  private Boolean fansFeatureCache = null;

  public CloudControlUtils(Context context) {
    this.appContext = context;
  }

  /**
   * Double-checked locking on the volatile field builds one shared instance that holds only the
   * application context. The public constructor still allows separate instances, each with its own
   * caches.
   */
  public static CloudControlUtils getInstance(Context context) {
    if (instance == null) {
      synchronized (CloudControlUtils.class) {
        if (instance == null) {
          instance = new CloudControlUtils(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * Check if the canvas feature is enabled
   *
   * @return true if the canvas feature is enabled, false otherwise
   */
  public boolean isCanvasFeatureOn() {
    if (!FeatureFlags.canvasSupported) {
      return false;
    }
    // The cache holds whether the provider value was exactly "false"; null means not yet queried,
    // and the result returned is the negation.
    if (canvasFeatureCache != null) {
      return !canvasFeatureCache;
    }

    final Uri uri = Uri.parse("content://com.hoffnung.cloudControl.RemoteConfigProvider/config/com_transsion_notebook_canvas");

    // With no cursor or no row the value stays empty, which is not "false", so the feature counts
    // as on.
    String feature = "";
    Cursor cursor = appContext.getContentResolver().query(uri, null, null, null, null);
    if (cursor != null && cursor.moveToNext()) {
      feature = cursor.getString(cursor.getColumnIndex("com_transsion_notebook_canvas"));
      cursor.close();
    } else if (cursor != null) {
      cursor.close();
    }
    Logger2.log("CloudControlUtils", "isCanvasFeatureOn feature: " + feature);
    canvasFeatureCache = "false".equals(feature);
    return !canvasFeatureCache;
  }

  /**
   * Check if the Fans feature is enabled
   *
   * @return true if the Fans feature is enabled, false otherwise
   */
  public boolean isFansFeatureOn() {
    if (!FeatureFlags.fansLinkSupported) {
      return false;
    }
    if (fansFeatureCache != null) {
      return !fansFeatureCache;
    }

    final Uri uri = Uri.parse("content://com.hoffnung.cloudControl.RemoteConfigProvider/config/com_transsion_notebook_fans_link_switch");

    String feature = "true";
    Cursor cursor = appContext.getContentResolver().query(uri, null, null, null, null);
    if (cursor != null && cursor.moveToNext()) {
      feature = cursor.getString(cursor.getColumnIndex("com_transsion_notebook_fans_link_switch"));
      cursor.close();
    } else if (cursor != null) {
      cursor.close();
    }
    Logger2.log("CloudControlUtils", "isFansFeatureOn feature: " + feature);
    FansLinkConfig.fansLinkEnabled = fansFeatureCache = "false".equals(feature);
    return !fansFeatureCache;
  }

  public static abstract class FansLinkConfig {
    public static boolean fansLinkEnabled;
    public static String whatsAppLink = "https://wa.me/message/EXAMPLE0000";
  }
}
