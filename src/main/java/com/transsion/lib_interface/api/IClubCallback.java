/*
 * Single-method callback interface that delivers one Bundle per call.
 */
package com.transsion.lib_interface.api;

import android.os.Bundle;

public interface IClubCallback {
    void callback(Bundle bundle);
}
