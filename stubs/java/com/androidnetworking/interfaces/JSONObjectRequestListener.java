// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.JSONObjectRequestListener (not served by any registry).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/** Told on the main thread of the answer of a request, parsed as a JSON object, or of its failure. */
public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
