// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.DownloadListener (not served by any registry).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Told on the main thread when a download has been written completely, or has failed. */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
