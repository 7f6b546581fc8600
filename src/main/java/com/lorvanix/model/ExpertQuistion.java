/*
 * Holds one expert query row and supplies binding adapters for its list item: the created time, a
 * tap that opens ExpertChatScreen, a reopen control and an open-chat icon. The reopen request
 * needs a screen and a response callback, which live in static weak references. The two-argument
 * constructor sets them and fromCursor carries them forward, so a screen must construct one before
 * a reopen tap. Status drives visibility: "closed" shows the reopen view and hides the icon, and
 * any other status does the reverse.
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
import android.widget.Toast;

import com.lorvanix.Utils.InternetChecker;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.chatmodule.ExpertChatScreen;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertQuistion implements Serializable {
    String id;
    String asked_by;
    String asked_to;
    String query;
    String status;
    String created;
    /**
     * These are static, so every instance shares them. Each call to the two-argument constructor
     * replaces them for all instances, and the reopen request uses whichever pair was set last.
     * They are weak, so a closed screen is not kept alive by them.
     */
    public static WeakReference<OnResponse> onResponse = new WeakReference<>(null);
    public static  WeakReference<Activity> activity = new WeakReference<>(null);


    public  ExpertQuistion(OnResponse onResponse, Activity activity)
    {
      ExpertQuistion.onResponse = new WeakReference<>(onResponse);
      ExpertQuistion.activity = new WeakReference<>(activity);

    }

    /**
     * Leaves the shared static references as they are.
     */
    public ExpertQuistion() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAsked_by() {
        // Both name getters pass the raw value through UtilClass.getName. The chat intents below
        // send the raw fields instead.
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @BindingAdapter("speaker_question")
    public static void speaker_question(TextView view, ExpertQuistion item) {
        // created must contain a space, or index 1 throws. For a value in date-then-time form
        // ending in 14:05, the view shows "14:05 Hrs".
        String[] separated = item.getCreated().split(" ");
        view.setText(separated[1]+" Hrs");

    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, final ExpertQuistion item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), ExpertChatScreen.class);
                // The raw asked_by and asked_to fields are sent, not the getters'
                // UtilClass.getName results. chat_username is a fixed string for every row.
                intent.putExtra("sen",item.asked_by);
                intent.putExtra("rec",item.asked_to);
                intent.putExtra("id",item.id);
                intent.putExtra("chat_username","Rie Experts");
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("reopen")
    public static void reopen(TextView view, final ExpertQuistion item) {
        // equals is called on status, so a null status throws NullPointerException. Only the exact
        // lowercase "closed" matches.
        if(item.getStatus().equals("closed")){
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toast shows on every tap; without a network connection nothing else
                    // happens.
                    Toast.makeText(view.getContext(), "closed", Toast.LENGTH_SHORT).show();

                    if(InternetChecker.Companion.isNetworkAvailable(view.getContext()))
                    {
                        // The request body has the form
                        // {"method":"expert_query_status","data":{email, offline_datetime,
                        // query_id, user_type, query_status:"reopened"}}, built only when the
                        // network is available.
                        JSONObject requestObject=new JSONObject();
                        try {
                            requestObject.put("method","expert_query_status");
                            JSONObject json_data=new JSONObject();
                            json_data.put("email",SessionManager.getEmail(view.getContext()));
                            json_data.put("offline_datetime", UtilClass.getLastModifyDate(view.getContext()));
                            json_data.put("query_id",item.id);
                            json_data.put("user_type",SessionManager.getUserType(view.getContext()));
                            json_data.put("query_status","reopened");

                            requestObject.put("data",json_data);

                            Log.e("datarequest",requestObject.toString());

                            UniversalApiResponse apicall =new UniversalApiResponse();
                            // Uses the static activity and callback from the latest two-argument
                            // construction, not anything tied to this row. If either referent has
                            // been collected, get() passes null.
                            apicall.apicall(activity.get(),onResponse.get(),requestObject.toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                }
            });

        }else {
            // Hiding the view for other statuses keeps a recycled row from showing a previous
            // closed row's control. The old click listener stays attached, but the view is gone.
            view.setVisibility(View.GONE);
        }

    }

    @BindingAdapter("imageview")
    public static void imageview(ImageView view, final ExpertQuistion item) {
        // Uses the same status test as reopen with the outcome reversed: the icon is hidden for
        // closed queries and shown with a chat click otherwise. It sends the same extras as
        // like_clickView.
        if (item.getStatus().equals("closed")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("click", item.getStatus());
                    Intent intent = new Intent(view.getContext(), ExpertChatScreen.class);
                    intent.putExtra("sen", item.asked_by);
                    intent.putExtra("rec", item.asked_to);
                    intent.putExtra("id", item.id);
                    intent.putExtra("chat_username","Rie Experts");
                    view.getContext().startActivity(intent);

                }
            });

        }

    }


    public ExpertQuistion fromCursor(Cursor cursor) throws ParseException {
        // Passes the current static referents to the two-argument constructor, which replaces the
        // static WeakReferences with new ones to the same objects. Reading a row therefore does
        // not change which screen receives reopen results; if a referent was already collected,
        // the new reference holds null.
        ExpertQuistion model=new ExpertQuistion(onResponse.get(),activity.get());
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setAsked_by(cursor.getString(cursor.getColumnIndex("asked_by")));
        model.setAsked_to(cursor.getString(cursor.getColumnIndex("asked_to")));
        model.setQuery(cursor.getString(cursor.getColumnIndex("query")));
        model.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        model.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        return model;

    }
}
