/*
 * Holds one concierge query row: its id, asker, addressee, text, status and creation time, read
 * from a local cursor by fromCursor. The two-argument constructor stores a response callback and
 * an activity in static weak references shared by every instance. fromCursor passes their current
 * referents on, so each new row keeps the same pair. The binding adapters show the query's time
 * and switch controls by status. A "closed" query shows a reopen control that sends a
 * concierge_query_status request marked "reopened" when online, and it hides the chat image. Any
 * other status hides reopen and lets the image open ConciergeChat. Names are transformed by
 * UtilClass.getName when read.
 */
package com.lorvanix.model;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvanix.Utils.InternetChecker;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.chatmodule.ConciergeChat;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConciQuistion implements Serializable {


    String id;
    String asked_by;
    String asked_to;
    String query;
    String status;
    String created;

    /**
     * Replaces the shared weak references for every instance, so the latest screen to construct
     * one wins.
     */
    public ConciQuistion(OnResponse onResponse, Activity activity) {
        ConciQuistion.onResponse = new WeakReference<>(onResponse);
        ConciQuistion.activity = new WeakReference<>(activity);
    }

    public ConciQuistion() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAsked_by() {
        // Stored raw; UtilClass.getName is applied on each read.
        return UtilClass.getName(asked_by);
    }

    public void setAsked_by(String asked_by) {
        this.asked_by = asked_by;
    }

    public String getAsked_to() {
        return UtilClass.getName(asked_to);
    }

    public void setAsked_to(String asked_to) {
        this.asked_to = asked_to;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // Weak, so a closed screen is not kept alive by them.
    public static WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Both references start empty, so get() returns null until the two-argument constructor runs.
     */
    public static WeakReference<OnResponse> onResponse = new WeakReference<>(null);

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }


    @BindingAdapter("speaker_question")
    public static void speaker_question(TextView view, final ConciQuistion item) {
        // Shows only the second space-separated token of created plus " Hrs", so "d t" becomes "t
        // Hrs". A value with no space throws ArrayIndexOutOfBoundsException.
        String str[] = item.getCreated().split(" ");
        view.setText(str[1] + " Hrs");
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final ConciQuistion item) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), ConciergeChat.class);
                // Passes the raw asked_by and asked_to fields, not the getName-transformed values,
                // together with a fixed chat title.
                intent.putExtra("sen", item.asked_by);
                intent.putExtra("rec", item.asked_to);
                intent.putExtra("id", item.id);
                intent.putExtra("chat_username", "Rie Experts");
                view.getContext().startActivity(intent);
            }
        });

    }

    @BindingAdapter("reopen")
    public static void reopen(final TextView view, final ConciQuistion item) {
        // Requires an exact, case-sensitive match on "closed"; any other status hides the reopen
        // control.
        if (item.getStatus().equals("closed")) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Offline taps do nothing and show no message.
                    if (InternetChecker.Companion.isNetworkAvailable(view.getContext())) {

                        JSONObject method = new JSONObject();
                        try {
                            method.put("method", "concierge_query_status");
                            JSONObject data = new JSONObject();
                            data.put("email", SessionManager.getEmail(view.getContext()));
                            data.put("offline_datetime", UtilClass.getLastModifyDate(view.getContext()));
                            data.put("user_type", SessionManager.getUserType(view.getContext()));
                            data.put("query_id", item.id);
                            data.put("query_status", "reopened");
                            method.put("data", data);

                            Log.e("datarequest", method.toString());

                            UniversalApiResponse apicall = new UniversalApiResponse();
                            // Passes whatever the weak references hold at the moment of the tap,
                            // which is null if the screen was collected or no screen was ever
                            // registered.
                            apicall.apicall(activity.get(), onResponse.get(), method.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

        } else {
            view.setVisibility(View.GONE);
        }

    }

    @BindingAdapter("imageview")
    public static void imageview(ImageView view, final ConciQuistion item) {
        // The inverse of reopen: a closed query hides this image, and any other status makes it
        // open the chat with the same extras as the row click.
        if (item.getStatus().equals("closed")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e("click", item.getStatus());
                    Intent intent = new Intent(v.getContext(), ConciergeChat.class);
                    intent.putExtra("sen", item.asked_by);
                    intent.putExtra("rec", item.asked_to);
                    intent.putExtra("id", item.id);
                    intent.putExtra("chat_username", "Rie Experts");
                    v.getContext().startActivity(intent);
                }
            });
        }
    }


    public ConciQuistion fromCursor(Cursor cursor) throws ParseException {

        // Forwards the current referents through the two-argument constructor, which wraps them in
        // new weak references but keeps the same objects.
        ConciQuistion model = new ConciQuistion(onResponse.get(), activity.get());
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setAsked_by(cursor.getString(cursor.getColumnIndex("asked_by")));
        model.setAsked_to(cursor.getString(cursor.getColumnIndex("asked_to")));
        model.setQuery(cursor.getString(cursor.getColumnIndex("query")));
        model.setStatus(cursor.getString(cursor.getColumnIndex("status")));


        model.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        return model;
    }

}
