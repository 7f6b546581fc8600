// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage (the version with FirebaseInstanceIdService is not served by any registry).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** One push: the String extras of the Intent it arrived in. */
public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    /** The key/value pairs of the push. */
    public Map<String, String> getData() {
        return data;
    }
}
