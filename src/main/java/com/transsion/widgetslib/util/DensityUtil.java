package com.transsion.widgetslib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Density adaptation of the OS widget library: keeps the display metrics at the density of the
 * current configuration, so a resolution switch of the display does not leave stale sizes.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static void setCustomDensity(Context context) {
        updateDensity(context.getResources(), context);
    }

    public static void adaptDensity(Resources resources, Context context) {
        updateDensity(resources, context);
    }

    public static void updateDensity(Resources resources, Context context) {
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (configuration.densityDpi == 0 || metrics.densityDpi == configuration.densityDpi) {
            return;
        }
        float scale = metrics.scaledDensity / metrics.density;
        metrics.densityDpi = configuration.densityDpi;
        metrics.density = configuration.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        metrics.scaledDensity = metrics.density * scale;
    }
}
