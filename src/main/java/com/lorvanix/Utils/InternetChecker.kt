package com.lorvanix.Utils

import android.content.Context
import android.net.ConnectivityManager

class InternetChecker {
    companion object {

        /** True when a network is connected; false also for a null context. */
        fun isNetworkAvailable(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val info = manager?.activeNetworkInfo
            return info != null && info.isConnected
        }
    }
}
