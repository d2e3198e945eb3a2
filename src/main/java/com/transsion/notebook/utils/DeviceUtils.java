package com.transsion.notebook.utils;

import com.transsion.widgetslib.util.DensityUtils2;

/** OS flavour of the device, as the widget library tells it. */
public final class DeviceUtils {
    public static final boolean isHios = DensityUtils2.OS_TYPES[0].equals(DensityUtils2.getOsType());
    public static final boolean isXos = DensityUtils2.OS_TYPES[1].equals(DensityUtils2.getOsType());

    private DeviceUtils() {
    }
}
