package com.lorvanix.firebase

import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.lorvanix.constants.SessionManager

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {

    /**
     * Called when a fresh token is generated; the new token is stored in the session.
     */
    override fun onTokenRefresh() {
        var refreshedToken = FirebaseInstanceId.getInstance().token!!
        Log.e(TAG, "Refreshed token: $refreshedToken")
        SessionManager.setFcm(this, refreshedToken)
    }

    companion object {

        private val TAG = "MyFirebaseIIDService"
    }
}
