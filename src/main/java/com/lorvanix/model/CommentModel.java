/*
 * Represents one comment on a post, read from the local tie_post_comments table by fromCursor,
 * together with the click handlers that post and report comments. The four-argument constructor
 * stores an activity, a response callback, an adapter and a position in static fields shared by
 * every instance. The static binding adapters and handlers read those fields, so that constructor
 * must run before any of them fires. Posting inserts the comment locally, reloads the adapter's
 * cursor, clears the input and scrolls to the end. When online it also sends a status_comment
 * request. When offline it flags the row with offline_status "1", stores the new comment total on
 * the post and calls the home screen's item update. Reporting first marks my_report "1" locally
 * and then sends post_report, and it does both only when online.
 */
package com.lorvanix.model;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.annotations.Expose;
import com.lorvanix.R;
import com.lorvanix.Utils.InternetChecker;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.adapter.CommonAdapter;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONObject;

public class CommentModel implements Serializable {
    public String post_id;
    public String user_email;
    public String comment_text;
    public String created;
    public String user_name;
    public String profile_image;
    public String comment_id;
    public String txt_comment;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUser_name() {
        // Stored raw; UtilClass.getName is applied on each read.
        return UtilClass.getName(user_name);
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }


    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getTxt_comment() {
        return txt_comment;
    }

    public void setTxt_comment(String txt_comment) {
        this.txt_comment = txt_comment;
    }

    /**
     * Assigns the static fields through this, so every CommentModel shares the activity, callback,
     * adapter and position last passed here. That includes models made later by fromCursor.
     */
    public CommentModel(OnResponse onResponse, Activity activity, CommonAdapter adapter, int pos) {
        this.onResponse = onResponse;
        this.context = activity;
        this.adapter = adapter;
        this.position = pos;
    }

    public CommentModel() {

    }

    /**
     * Static, so they hold only one screen's activity, callback and adapter at a time.
     * Constructing another CommentModel with arguments replaces the earlier values.
     */
    public static Activity context;
    public static OnResponse onResponse;
    public static CommonAdapter adapter;
    public static int position;

    /**
     * Gson includes this field only when its Expose filtering is enabled. A value of "1" means the
     * signed-in user has reported the comment, which report_click and flag_action both check.
     */
    @Expose
    private String my_report; // report status

    public String getMy_report() {
        return my_report;
    }

    public void setMy_report(String my_report) {
        this.my_report = my_report;
    }


    public CommentModel fromCursor(Cursor cursor) throws ParseException {

        // Builds a new model from the cursor's current row and leaves the receiver object
        // untouched. The comment id comes from the table's id column.
        CommentModel model = new CommentModel();
        model.setPost_id(cursor.getString(cursor.getColumnIndex("post_id")));
        model.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
        model.setComment_text(cursor.getString(cursor.getColumnIndex("comment_text")));
        model.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        model.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
        model.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
        model.setMy_report(cursor.getString(cursor.getColumnIndex("my_report")));
        model.setComment_id(cursor.getString(cursor.getColumnIndex("id")));


        return model;
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, CommentModel image) {


        try {
            // Loads only a non-blank URL, showing the app icon while loading. A null or blank URL
            // leaves the view as it was, and any exception is swallowed.
            if (image.getProfile_image() != null && !image.getProfile_image().trim().equals("")) {

                Glide.with(imageView.getContext()).load(image.getProfile_image())
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_icon)
                        .into(imageView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Wires the send button. Blank or whitespace-only text is ignored; otherwise the trimmed text
     * is saved locally, the list is reloaded and the input is cleared. Online it also sends a
     * request, and offline it updates the post total and triggers a home list update. Uses the
     * static context and adapter, so the four-argument constructor must have run.
     */
    public void send_comment(ImageView imageView, final CommentModel comment, final EditText edt, final int pos, final RecyclerView rv_comments) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!edt.getText().toString().trim().equals("")) {

                    // One ContentValues is reused for every write, so it is cleared after each
                    // insert or update to keep earlier keys out of the next write.
                    ContentValues cv = new ContentValues();

                    try {
                        if (InternetChecker.Companion.isNetworkAvailable(context)) {

                            // api call and local db insertion
                            JSONObject method = new JSONObject();
                            method.put("method", "status_comment");
                            JSONObject data = new JSONObject();
                            data.put("post_id", comment.getPost_id());
                            data.put("user_type", SessionManager.getUserType(context));
                            data.put("email", SessionManager.getEmail(context));
                            data.put("text", edt.getText().toString().trim());
                            data.put("created", UtilClass.getTime());
                            data.put("offline_datetime", UtilClass.getLastModifyDate(context));

                            method.put("data", data);

                            cv.put("post_id", comment.getPost_id());
                            cv.put("user_email", SessionManager.getEmail(context));
                            cv.put("comment_text", edt.getText().toString().trim());
                            cv.put("my_report", "0");
                            cv.put("user_type", SessionManager.getUserType(context));
                            cv.put("status", "1");
                            cv.put("created", UtilClass.getTime());
                            cv.put("offline_id", comment.getPost_id());
                            // Overrides the user_type put just above: "eo" is kept, and any other
                            // type, for example "admin", is stored as "spouse".
                            if (SessionManager.getUserType(context).equals("eo")) {
                                cv.put("user_type", "eo");
                            } else {
                                cv.put("user_type", "spouse");
                            }


                            DataBaseHelper.insertData(context, cv, "tie_post_comments");
                            cv.clear();

                            // Reloads the comments for the post. Integer.parseInt throws on a
                            // non-numeric post id, which the outer catch prints after the row has
                            // already been inserted.
                            adapter.changeCursor(DataBaseHelper.getComments(context, Integer.parseInt(comment.getPost_id())));
                            adapter.updateNotifyData();


                            edt.setText("");
                            // Scrolls to the newest comment at the end, or to position 0 when the
                            // list is empty.
                            if (adapter.getItemCount() > 0) {
                                rv_comments.smoothScrollToPosition(adapter.getItemCount() - 1);
                            } else {
                                rv_comments.smoothScrollToPosition(0);
                            }
                            Log.e("datarequest", method.toString());

                            // The server reply goes to the static onResponse callback.
                            UniversalApiResponse apicall = new UniversalApiResponse();
                            apicall.apicall(context, onResponse, method.toString());
                        } else {
                            // Offline, the row matches the online one plus offline_status "1", and
                            // no request is sent.
                            cv.put("post_id", comment.getPost_id());
                            cv.put("user_email", SessionManager.getEmail(context));
                            cv.put("comment_text", edt.getText().toString().trim());
                            cv.put("created", UtilClass.getTime());
                            cv.put("offline_id", comment.getPost_id());
                            cv.put("user_type", SessionManager.getUserType(context));
                            cv.put("status", "1");
                            cv.put("my_report", "0");
                            cv.put("offline_status", "1");
                            if (SessionManager.getUserType(context).equals("eo")) {
                                cv.put("user_type", "eo");
                            } else {
                                cv.put("user_type", "spouse");
                            }


                            // The same user_type override as the online path applies before this
                            // insert.
                            DataBaseHelper.insertData(context, cv, "tie_post_comments");
                            cv.clear();
                            adapter.changeCursor(DataBaseHelper.getComments(context, Integer.parseInt(comment.getPost_id())));
                            adapter.updateNotifyData();

                            edt.setText("");


                            // Stores the reloaded count, which already includes the new comment,
                            // as the post's total. For example, 3 comments before sending gives
                            // total_comments 4.
                            cv.put("total_comments", adapter.getItemCount());
                            DataBaseHelper.updatedata(context, cv, comment.getPost_id(), "tie_post_status", "post_id");
                            cv.clear();
                            // Calls getUpdate(pos) on the listener held by HomeModuleUpdate's
                            // shared instance, passing the pos given to send_comment. This runs
                            // only on the offline path.
                            HomeModuleUpdate.getHomeModuleUpdate().getLeaderShipItemUpdate().getUpdate(pos);

                            if (adapter.getItemCount() > 0) {
                                rv_comments.smoothScrollToPosition(adapter.getItemCount() - 1);
                            } else {
                                rv_comments.smoothScrollToPosition(0);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        });

    }

    @BindingAdapter("report_click")
    public static void report_click(final ImageView view, final CommentModel comment) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A value of "1" means the comment is already reported, so the tap shows only a
                // toast and opens no dialog.
                if (comment.getMy_report().equals("1")) {
                    Toast.makeText(context, "You have already reported for this comment.", Toast.LENGTH_SHORT).show();
                } else {
                    // Asks for confirmation first; Cancel closes the dialog with no other effect.
                    new MaterialDialog.Builder(context)
                            .title("RIE")
                            .content("Are you sure you want to report this comment?")
                            .positiveText("Report")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    try {
                                        // Offline taps on Report do nothing and show no message,
                                        // so a report is never stored locally without its request
                                        // being sent.
                                        if (InternetChecker.Companion.isNetworkAvailable(context)) {


                                            ContentValues cv = new ContentValues();
                                            // Marks the row reported and reloads the list before
                                            // sending, so the pink flag shows at once.
                                            cv.put("my_report", "1");
                                            DataBaseHelper.updatedata(context, cv, "" + comment.getComment_id(), "tie_post_comments", "id");
                                            cv.clear();
                                            adapter.changeCursor(DataBaseHelper.getComments(context, Integer.parseInt(comment.getPost_id())));
                                            adapter.updateNotifyData();


                                            Toast.makeText(context, "You have successfully reported to this comment.", Toast.LENGTH_SHORT).show();


                                            JSONObject method = new JSONObject();
                                            method.put("method", "post_report");
                                            JSONObject data = new JSONObject();
                                            // offline_id is sent empty, and com_post_id carries
                                            // the comment's id because report_for is "comment".
                                            data.put("offline_id", "");
                                            data.put("report_for", "comment");
                                            data.put("user_type", SessionManager.getUserType(context));
                                            data.put("com_post_id", comment.getComment_id());
                                            data.put("email", SessionManager.getEmail(context));
                                            data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                                            method.put("data", data);

                                            Log.e("datarequest", method.toString());

                                            UniversalApiResponse apicall = new UniversalApiResponse();
                                            apicall.apicall(context, onResponse, method.toString());
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .show();


                }

            }
        });

    }

    @BindingAdapter("bind:flag_action")
    public static void flag_action(ImageView view, CommentModel comment) {
        // Compares emails case-insensitively, so the author's own comments get no flag. Reads the
        // static context, which the four-argument constructor must have set.
        if (comment.getUser_email().toLowerCase().equals(SessionManager.getEmail(context).toLowerCase())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // A pink flag marks a comment this user already reported, and a grey flag one not yet
            // reported.
            if (comment.getMy_report().equals("1")) {
                view.setImageResource(R.drawable.flag_pink_icn);
            } else {
                view.setImageResource(R.drawable.flag_grey_icn);
            }
        }
    }
}
