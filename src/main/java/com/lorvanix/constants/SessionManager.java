package com.lorvanix.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session values kept in SharedPreferences. Getters return "", 0 or false when nothing is stored.
 */
public class SessionManager {

    /** Backend base URL (the stand-in on this machine); requests go to LiveUrl + "/api". */
    public static final String LiveUrl = "http://127.0.0.1:8089";
    /** Value of the "token" header of every request. */
    public static final String key_salt = "lorvanix-key";

    private static final String PREF_NAME = "lorvanix_session";

    private static final String KEY_EMAIL = "email";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_SPOUSE = "spouse";
    private static final String KEY_FCM = "fcm";
    private static final String KEY_BADGE_COUNT = "badge_count";
    private static final String KEY_LAST_MODIFY = "last_modify_time";
    private static final String KEY_OFFLINE_USER_POST = "offline_user_post";
    private static final String KEY_OFFLINE_USER_PIC = "offline_user_pic";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setEmail(Context context, String email) {
        getPreferences(context).edit().putString(KEY_EMAIL, email).apply();
    }

    public static String getEmail(Context context) {
        return getPreferences(context).getString(KEY_EMAIL, "");
    }

    public static void setUserType(Context context, String userType) {
        getPreferences(context).edit().putString(KEY_USER_TYPE, userType).apply();
    }

    public static String getUserType(Context context) {
        return getPreferences(context).getString(KEY_USER_TYPE, "");
    }

    public static void setSpouse(Context context, boolean spouse) {
        getPreferences(context).edit().putBoolean(KEY_SPOUSE, spouse).apply();
    }

    public static boolean getSpouse(Context context) {
        return getPreferences(context).getBoolean(KEY_SPOUSE, false);
    }

    /** Push token, written when the token is refreshed and sent as the login device_token. */
    public static void setFcm(Context context, String token) {
        getPreferences(context).edit().putString(KEY_FCM, token).apply();
    }

    public static String getFcm(Context context) {
        return getPreferences(context).getString(KEY_FCM, "");
    }

    public static void setBadgeCount(Context context, int count) {
        getPreferences(context).edit().putInt(KEY_BADGE_COUNT, count).apply();
    }

    public static int getBadgeCount(Context context) {
        return getPreferences(context).getInt(KEY_BADGE_COUNT, 0);
    }

    public static void setLastModifytime(Context context, String time) {
        getPreferences(context).edit().putString(KEY_LAST_MODIFY, time).apply();
    }

    public static String getLastModifytime(Context context) {
        return getPreferences(context).getString(KEY_LAST_MODIFY, "");
    }

    /** Pending profile edit (the edit_profile request JSON), sent when the network is back. */
    public static void setOfflineUserPost(Context context, String request) {
        getPreferences(context).edit().putString(KEY_OFFLINE_USER_POST, request).apply();
    }

    public static String getOfflineUserPost(Context context) {
        return getPreferences(context).getString(KEY_OFFLINE_USER_POST, "");
    }

    /** Local path of the picture of the pending profile edit. */
    public static void setOffllineUserPic(Context context, String path) {
        getPreferences(context).edit().putString(KEY_OFFLINE_USER_PIC, path).apply();
    }

    public static String getOfflineUserPic(Context context) {
        return getPreferences(context).getString(KEY_OFFLINE_USER_PIC, "");
    }

    /** Forgets the logged-in user. The push token stays, as it is only written on refresh. */
    public static void clearSession(Context context) {
        getPreferences(context).edit()
                .remove(KEY_EMAIL)
                .remove(KEY_USER_TYPE)
                .remove(KEY_SPOUSE)
                .remove(KEY_BADGE_COUNT)
                .remove(KEY_LAST_MODIFY)
                .remove(KEY_OFFLINE_USER_POST)
                .remove(KEY_OFFLINE_USER_PIC)
                .apply();
    }
}
