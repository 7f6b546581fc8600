// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (the version with getToken() is not served by any registry).
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.UUID;

/**
 * This install's push token: a random UUID made on first request and kept in SharedPreferences.
 * Making it starts the app's FirebaseInstanceIdService so that its onTokenRefresh runs.
 */
public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId sInstance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** Called by FirebaseInitProvider at process start and by FirebaseInstanceIdService. */
    static synchronized void setContext(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId(context.getApplicationContext());
        }
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(
                    "FirebaseInstanceId has no context yet: FirebaseInitProvider has not run");
        }
        return sInstance;
    }

    /** The token, made now if this install has none yet. */
    public String getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token;
        synchronized (FirebaseInstanceId.class) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        startTokenService();
        return token;
    }

    /** Starts the service this app declares for com.google.firebase.INSTANCE_ID_EVENT, if any. */
    private void startTokenService() {
        Intent intent = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)
                .setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service == null) {
            return;
        }
        intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
        context.startService(intent);
    }
}
