// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.DownloadProgressListener (not served by any registry).
package com.androidnetworking.interfaces;

/**
 * Told on the main thread after each part of a download is written; totalBytes is the length the
 * server announced, or -1 when it announced none.
 */
public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
