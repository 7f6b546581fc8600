/*
 * Turns the active network into an int code: 0 unless a network is connected, and otherwise 1 or 2
 * by the network's type.
 */
package com.lorvanix.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static final int TYPE_NOT_CONNECTED = 0;
    static final int TYPE_WIFI = 1;
    static final int TYPE_MOBILE = 2;

    /** 1 on wifi, 2 on mobile data, 0 when not connected. */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE;
        }
        // Other connected types, such as ethernet, also give 0, so 0 does not strictly mean
        // offline.
        return TYPE_NOT_CONNECTED;
    }
}
