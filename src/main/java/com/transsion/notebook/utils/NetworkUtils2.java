/*
 * Reports whether the active network uses a Wi-Fi, cellular or Ethernet transport, returning false
 * when the service, network or capabilities are missing.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public abstract class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkAvailable = false;
        if (connectivityManager != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null){
                // Only the transport type is checked. A network with one of these transports
                // counts as available even if it has no working internet, and any other transport
                // gives false.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
                    networkAvailable = true;
                }
            }
        }
        return networkAvailable;
    }
}
