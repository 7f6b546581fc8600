/*
 * Holds one feed post, read from the local database by fromCursor or filled through its setters,
 * and binds it to list rows through static data-binding adapters that set images and icons and
 * wire click handlers. Because the adapters are static, the six-argument constructor stores the
 * activity, adapter, callback, position and post_type in static fields that they all read, so it
 * must run before rows bind. Like and report clicks write to tie_post_status, reload the adapter's
 * cursor with a query chosen by post_type, notify the row, and then send a JSON request through
 * UniversalApiResponse. Other clicks open activities.
 */
package com.lorvanix.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.annotations.Expose;
import com.lorvanix.Activity.FullImageView;
import com.lorvanix.Activity.LeadershipUerPosts;
import com.lorvanix.Activity.Profile_Activtiy;
import com.lorvanix.Dashboard.LikeActivity;
import com.lorvanix.Dashboard.PostCommentsActivity;
import com.lorvanix.R;
import com.lorvanix.Utils.InternetChecker;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.adapter.CommonAdapter;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;
import com.lorvanix.retrofit.OnResponse;
import com.lorvanix.retrofit.UniversalApiResponse;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONObject;

/**
 * Implements Serializable so a whole item can go into an Intent extra under "model"; the static
 * fields below are not part of the serialized form, so only the per-post fields travel.
 */
public class HomeListItem implements Serializable {
    /**
     * Shared by every instance and every binding adapter; each call to the six-argument
     * constructor overwrites these, so the most recently constructed item decides which activity,
     * adapter and callback all rows use.
     */
    public static Activity context;
    public static CommonAdapter adapter;
    public static LeaderShipItemUpdate leaderShipItemUpdate;
    public static OnResponse onResponse;
    /**
     * Row index passed to adapter.updateNotify after a like or report, and sent as an extra to
     * PostCommentsActivity.
     */
    public static int position = 0;
    /**
     * Selects the cursor query used to refresh the list (1 filters by this post id, 2 by the
     * author's email, anything else loads all home data) and, in Post_View and Profile_View, which
     * activity opens (0 opens LeadershipUerPosts, anything else Profile_Activtiy).
     */
    public static int post_type = 0;
    @Expose
    private String setTime;

    @Expose
    private String setDate;
    @Expose
    private String chapter;
    @Expose
    private String phone;
    @Expose
    public String user_email;
    @Expose
    private int post_id;
    @Expose
    private String company;
    @Expose
    private String post_text;
    @Expose
    private String post_image;
    /**
     * Kept as a string but parsed with Integer.parseInt when toggling a like, so it must hold a
     * plain integer; like_clickView compares it to the string "0".
     */
    @Expose
    private String total_likes;
    @Expose
    private String total_comments;
    /**
     * 1 when the session user has liked the post; like_click and setMyLike treat every other value
     * as not liked.
     */
    @Expose
    private int my_like;
    @Expose
    private String name;
    @Expose
    private String profile_image;
    /**
     * Compared with the string "1" to mean the session user already reported the post;
     * report_click stores 1 on report.
     */
    @Expose
    private String my_report;
    @Expose
    private String user_type;

    /**
     * No-argument constructor used by fromCursor; unlike the other constructor it leaves the
     * shared static state untouched.
     */
    public HomeListItem() {

    }

    // Stores the shared state used by the static binding adapters below.
    public HomeListItem(OnResponse onResponse, Activity context, CommonAdapter adapter, int position,
            LeaderShipItemUpdate leaderShipItemUpdate, int post_type) {
        HomeListItem.onResponse = onResponse;
        HomeListItem.context = context;
        HomeListItem.adapter = adapter;
        HomeListItem.position = position;
        HomeListItem.leaderShipItemUpdate = leaderShipItemUpdate;
        HomeListItem.post_type = post_type;
        // Also publishes a fresh HomeModuleUpdate carrying the same LeaderShipItemUpdate through
        // its static setter, replacing any earlier holder.
        HomeModuleUpdate homeModuleUpdate = new HomeModuleUpdate();
        homeModuleUpdate.setLeaderShipItemUpdate(leaderShipItemUpdate);
        HomeModuleUpdate.setHomeModuleUpdate(homeModuleUpdate);
    }

    public int getMy_like() {
        return my_like;
    }

    public void setMy_like(int my_like) {
        this.my_like = my_like;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getMy_report() {
        return my_report;
    }

    public void setMy_report(String my_report) {
        this.my_report = my_report;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    /**
     * Alias for post_text; reads and writes the same field as getPost_text and setPost_text.
     */
    public String getPostDemo() {
        return post_text;
    }

    public void setPostDemo(String post_text) {
        this.post_text = post_text;
    }
    public String getPost_text() {
        return post_text;
    }

    public void setPost_text(String post_text) {
        this.post_text = post_text;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public String getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(String total_comments) {
        this.total_comments = total_comments;
    }

    /**
     * Unlike the other getters, passes the stored name through UtilClass.getName; Post_View and
     * Profile_View read the raw field instead.
     */
    public String getName() {
        return UtilClass.getName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getSetDate() {
        return setDate;
    }

    public void setSetDate(String setDate) {
        this.setDate = setDate;
    }

    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }


    /**
     * Hides the flag on the session user's own posts by comparing both emails lowercased, so case
     * differences still match; on other users' posts it shows pink when my_report is "1" and grey
     * otherwise. It reads the static context, so the constructor must have run first.
     */
    @BindingAdapter(value = {"bind:flag_action"}, requireAll = false)
    public static void flag_action(ImageView imageView, final HomeListItem homeListItem) {
        if (homeListItem.getUser_email().toLowerCase().equals(SessionManager.getEmail(context).toLowerCase())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (homeListItem.getMy_report().equals("1")) {
                imageView.setImageResource(R.drawable.flag_pink_icn);
            } else {
                imageView.setImageResource(R.drawable.flag_grey_icn);
            }
        }
    }

    @BindingAdapter(value = {"bind:readmore"}, requireAll = false)
    public static void readmore(TextView textView, final HomeListItem homeListItem) {
    }

    /**
     * Builds a new item from the cursor's current row and ignores the instance it is called on;
     * several columns map to differently named fields (user_name to name, chapter_name to chapter,
     * company_name to company). Every column must be in the query, since getColumnIndex returns -1
     * for a missing one.
     */
    public HomeListItem fromCursor(Cursor cursor) throws ParseException {
        HomeListItem feedData = new HomeListItem();

        feedData.setPost_text(cursor.getString(cursor.getColumnIndex("post_text")));
        feedData.setPost_image(cursor.getString(cursor.getColumnIndex("post_image")));
        feedData.setTotal_likes(cursor.getString(cursor.getColumnIndex("total_likes")));
        feedData.setTotal_comments(cursor.getString(cursor.getColumnIndex("total_comments")));
        feedData.setName(cursor.getString(cursor.getColumnIndex("user_name")));
        feedData.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
        feedData.setMy_like(cursor.getInt(cursor.getColumnIndex("my_like")));
        feedData.setPost_id(cursor.getInt(cursor.getColumnIndex("post_id")));
        feedData.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
        feedData.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        feedData.setChapter(cursor.getString(cursor.getColumnIndex("chapter_name")));
        feedData.setCompany(cursor.getString(cursor.getColumnIndex("company_name")));
        feedData.setMy_report(cursor.getString(cursor.getColumnIndex("my_report")));
        feedData.setUser_type(cursor.getString(cursor.getColumnIndex("user_type")));

        // created is expected as a date and a time separated by one space; the date part becomes
        // setDate through UtilClass.gettodaytomorrw, and the time part gets " Hrs" appended, so a
        // time of 10:30 becomes "10:30 Hrs".
        String created = cursor.getString(cursor.getColumnIndex("created"));

        // Failures here are only logged: a null created leaves both date and time unset, and a
        // value with no space can set the date but then fails on date[1], leaving the time null.
        try {

            String date[] = created.split(" ");
            UtilClass.formatchange(date[0].trim());

            String resultdate = UtilClass.gettodaytomorrw(date[0]);
            feedData.setSetDate(resultdate);
            feedData.setSetTime(date[1] + " Hrs");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return feedData;
    }

    /**
     * Shows the post image only when the path is non-null and not blank after trimming; a string
     * UtilClass.checkURL accepts is parsed as a URI, and anything else is treated as a local file
     * path. Glide loads it as a bitmap, caching both source and result on disk, and shows
     * logo_login while loading; any exception hides the view.
     */
    @BindingAdapter(value = {"bind:post_image"}, requireAll = false)
    public static void setPostImage(ImageView imageView, HomeListItem homeListItem) {
        try {
            if (homeListItem.getPost_image() != null && !homeListItem.getPost_image().trim().equals("")) {
                imageView.setVisibility(View.VISIBLE);

                Uri uri;
                if (UtilClass.checkURL(homeListItem.getPost_image())) {
                    uri = Uri.parse(homeListItem.getPost_image());
                } else {
                    File imageFile = new File(homeListItem.getPost_image());
                    uri = Uri.fromFile(imageFile);
                }
                Glide.with(imageView.getContext())
                        .load(uri)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.logo_login)
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same loading path as setPostImage, but the view is never hidden: a null or blank path shows
     * app_icon, and an exception leaves the view as it was.
     */
    @BindingAdapter(value = {"bind:profile_image"}, requireAll = false)
    public static void setProfileImage(ImageView imageView, HomeListItem homeListItem) {
        try {
            if (homeListItem.getProfile_image() != null && !homeListItem.getProfile_image().trim().equals("")) {

                Uri uri;
                if (UtilClass.checkURL(homeListItem.getProfile_image())) {
                    uri = Uri.parse(homeListItem.getProfile_image());
                } else {
                    File imageFile = new File(homeListItem.getProfile_image());
                    uri = Uri.fromFile(imageFile);
                }
                Glide.with(imageView.getContext())
                        .load(uri)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.logo_login)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.app_icon);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows wish_list when my_like is 1 and heart_blank otherwise; the catch only logs the shared
     * position.
     */
    @BindingAdapter(value = {"bind:my_like"}, requireAll = false)
    public static void setMyLike(ImageView imageView, HomeListItem homeListItem) {
        try {
            if (homeListItem.getMy_like() == 1) {
                imageView.setImageResource(R.drawable.wish_list);
            } else {
                imageView.setImageResource(R.drawable.heart_blank);
            }
        } catch (Exception e) {
            Log.e("postiion", position + "");
        }
    }

    /**
     * On click, toggles the like in the local database and, when online, on the server. The new
     * state is the inverse of my_like: with my_like 1 and total_likes "5", status "0" is sent and
     * the row gets my_like 0 and total_likes 4; with my_like 0 it becomes 1 and 6. A non-numeric
     * total_likes throws before any write, so nothing changes.
     */
    @BindingAdapter(value = {"like_click"}, requireAll = false)
    public static void like_click(ImageView view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues cv = new ContentValues();
                ContentValues like_cv = new ContentValues();
                try {
                    if (InternetChecker.Companion.isNetworkAvailable(context)) {
                        // Request envelope: method names the server action and data carries the
                        // fields; status is sent as the string "0" or "1".
                        JSONObject method = new JSONObject();
                        method.put("method", "status_like");

                        JSONObject data = new JSONObject();

                        data.put("post_id", homeListItem.getPost_id());
                        if (homeListItem.getMy_like() == 1) {
                            data.put("status", 0 + "");
                            cv.put("my_like", 0);
                            cv.put("total_likes", Integer.parseInt(homeListItem.getTotal_likes()) - 1);
                        } else {
                            data.put("status", 1 + "");
                            cv.put("my_like", 1);
                            cv.put("total_likes", Integer.parseInt(homeListItem.getTotal_likes()) + 1);
                        }
                        data.put("email", SessionManager.getEmail(context));
                        data.put("user_type", SessionManager.getUserType(context));
                        data.put("created", UtilClass.getTime());
                        data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                        method.put("data", data);

                        // Writes my_like and total_likes for this post id to tie_post_status
                        // before the cursor reload below, so the reloaded rows carry the new
                        // values.
                        DataBaseHelper.updatedata(context, cv, homeListItem.getPost_id() + "", "tie_post_status",
                                "post_id");

                        if (post_type == 1) {
                            adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "status.post_id", String.valueOf(homeListItem.getPost_id())));
                        } else if (post_type == 2) {
                            adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "members.email_address", homeListItem.getUser_email()));
                        } else {
                            adapter.changeCursor(DataBaseHelper.getHomeData(context));
                        }
                        // A negative shared position is reset to 0 and stays so for later clicks,
                        // since the static field itself is changed.
                        if (position < 0) {
                            position = 0;
                        }
                        adapter.updateNotify(position);
                        // getLikePostData is queried with the post id and session email; a
                        // non-empty result leads to postLikeUpdate for that pair, an empty one to
                        // insertData, and the cursor is closed once its count is read.
                        Cursor like_cursor = DataBaseHelper.getLikePostData(context, String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));
                        like_cv.put("post_id", homeListItem.getPost_id());
                        like_cv.put("user_email", SessionManager.getEmail(context));
                        like_cv.put("created", UtilClass.getPostLikeTime());
                        like_cv.put("user_type", SessionManager.getUserType(context));
                        // Overwrites the user_type just put: the session type is kept only when it
                        // is "eo", and every other value is stored as "spouse".
                        if (SessionManager.getUserType(context).equals("eo")) {
                            like_cv.put("user_type", "eo");
                        } else {
                            like_cv.put("user_type", "spouse");
                        }
                        if (like_cursor.getCount() > 0) {
                            DataBaseHelper.postLikeUpdate(context, like_cv, "tie_post_likes",
                                    homeListItem.getPost_id() + "", SessionManager.getEmail(context));
                        } else {
                            DataBaseHelper.insertData(context, like_cv, "tie_post_likes");
                        }
                        like_cursor.close();

                        Log.e("datarequest", method.toString());

                        // Sent last, after every local write and the list refresh; the call is
                        // given the shared onResponse callback.
                        UniversalApiResponse apicall = new UniversalApiResponse();
                        apicall.apicall(context, onResponse, method.toString());
                    } else {
                        // Offline changes are marked with offline_status "1" and the post id in
                        // offline_id, and no request is sent.
                        cv.put("offline_id", homeListItem.getPost_id());
                        cv.put("offline_status", "1");
                        if (homeListItem.getMy_like() == 1) {
                            cv.put("my_like", 0);
                            cv.put("total_likes", Integer.parseInt(homeListItem.getTotal_likes()) - 1);
                        } else {
                            cv.put("my_like", 1);
                            cv.put("total_likes", Integer.parseInt(homeListItem.getTotal_likes()) + 1);
                        }
                        // Writes offline_id and offline_status together with the toggled values to
                        // the same tie_post_status row, then refreshes and records the like row as
                        // the online branch does.
                        DataBaseHelper.updatedata(context, cv, homeListItem.getPost_id() + "", "tie_post_status",
                                "post_id");

                        if (post_type == 1) {
                            adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "status.post_id", String.valueOf(homeListItem.getPost_id())));
                        } else if (post_type == 2) {
                            adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "members.email_address", homeListItem.getUser_email()));
                        } else {
                            adapter.changeCursor(DataBaseHelper.getHomeData(context));
                        }
                        if (position < 0) {
                            position = 0;
                        }
                        adapter.updateNotify(position);
                        Cursor like_cursor = DataBaseHelper.getLikePostData(context, String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));
                        like_cv.put("post_id", homeListItem.getPost_id());
                        like_cv.put("user_email", SessionManager.getEmail(context));
                        like_cv.put("created", UtilClass.getPostLikeTime());
                        // In this branch the session user type is stored unchanged, without the
                        // eo/spouse mapping used online.
                        like_cv.put("user_type", SessionManager.getUserType(context));
                        if (like_cursor.getCount() > 0) {
                            DataBaseHelper.postLikeUpdate(context, like_cv, "tie_post_likes",
                                    homeListItem.getPost_id() + "", SessionManager.getEmail(context));
                        } else {
                            DataBaseHelper.insertData(context, like_cv, "tie_post_likes");
                        }
                        like_cursor.close();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens LikeActivity for the post only when total_likes is not the string "0", so a tap on a
     * post with no likes does nothing.
     */
    @BindingAdapter(value = {"like_clickView"}, requireAll = false)
    public static void like_clickView(TextView view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!homeListItem.getTotal_likes().equals("0")) {
                    Intent intent = new Intent(view.getContext(), LikeActivity.class);
                    intent.putExtra("id", homeListItem.getPost_id());
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * With post_type 0, opens LeadershipUerPosts with an empty post_id plus the author's raw name,
     * chapter, email, profile image and the item itself; any other post_type opens
     * Profile_Activtiy with only the item. Profile_View below does the same for an ImageView.
     */
    @BindingAdapter(value = {"Post_View"}, requireAll = false)
    public static void Post_View(TextView view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post_type == 0) {
                    Intent intent = new Intent(view.getContext(), LeadershipUerPosts.class);
                    intent.putExtra("post_id", "");
                    intent.putExtra("name", homeListItem.name);
                    intent.putExtra("chapter", homeListItem.chapter);
                    intent.putExtra("email", homeListItem.user_email);
                    intent.putExtra("model", homeListItem);
                    intent.putExtra("image", homeListItem.profile_image);
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), Profile_Activtiy.class);
                    intent.putExtra("model", homeListItem);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * A post already reported (my_report "1") only shows a toast; otherwise a confirmation dialog
     * opens, and Cancel does nothing.
     */
    @BindingAdapter(value = {"report_click"}, requireAll = false)
    public static void report_click(ImageView view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeListItem.getMy_report().equals("1")) {
                    Toast.makeText(context, "You have already reported for this post.", Toast.LENGTH_SHORT).show();
                } else {
                    new MaterialDialog.Builder(context)
                            .title("RIE 2018")
                            .content("Are you sure you want to report this post?")
                            .positiveText("Report")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    try {
                                        // Reporting happens only with a network connection;
                                        // offline, confirming does nothing and shows no message.
                                        if (InternetChecker.Companion.isNetworkAvailable(context)) {
                                            ContentValues cv = new ContentValues();

                                            // The local row is marked reported before the request
                                            // goes out, so flag_action draws the pink flag after
                                            // the cursor reload.
                                            cv.put("my_report", 1);

                                            DataBaseHelper.updatedata(context, cv, "" + homeListItem.getPost_id(),
                                                    "tie_post_status", "post_id");

                                            if (post_type == 1) {
                                                adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "status.post_id", String.valueOf(homeListItem.getPost_id())));
                                            } else if (post_type == 2) {
                                                adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "members.email_address", homeListItem.getUser_email()));
                                            } else {
                                                adapter.changeCursor(DataBaseHelper.getHomeData(context));
                                            }

                                            adapter.updateNotify(position);
                                            Toast.makeText(context, "You have successfully reported to this post.", Toast.LENGTH_SHORT).show();

                                            // The request carries an empty offline_id, report_for
                                            // "post" and the post id under com_post_id, plus the
                                            // session email, user type and offline_datetime.
                                            JSONObject method = new JSONObject();
                                            method.put("method", "post_report");

                                            JSONObject data = new JSONObject();
                                            data.put("offline_id", "");

                                            data.put("report_for", "post");

                                            data.put("user_type", SessionManager.getUserType(context));
                                            data.put("com_post_id", homeListItem.getPost_id());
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

    /**
     * Opens PostCommentsActivity for this post and also passes the shared position; comment_post
     * below opens the same activity without it.
     */
    @BindingAdapter(value = {"comments_screen"}, requireAll = false)
    public static void comments_screen(View view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), PostCommentsActivity.class);
                intent.putExtra("id", homeListItem.getPost_id());
                intent.putExtra("position", position);
                view.getContext().startActivity(intent);
            }
        });
    }

    @BindingAdapter(value = {"Profile_View"}, requireAll = false)
    public static void Profile_View(ImageView view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post_type == 0) {
                    Intent intent = new Intent(view.getContext(), LeadershipUerPosts.class);
                    intent.putExtra("post_id", "");
                    intent.putExtra("chapter", homeListItem.chapter);
                    intent.putExtra("model", homeListItem);
                    intent.putExtra("name", homeListItem.name);
                    intent.putExtra("email", homeListItem.user_email);
                    intent.putExtra("image", homeListItem.profile_image);
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), Profile_Activtiy.class);
                    intent.putExtra("model", homeListItem);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    @BindingAdapter(value = {"comment_post"}, requireAll = false)
    public static void comment_post(View view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), PostCommentsActivity.class);
                intent.putExtra("id", homeListItem.getPost_id());
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Passes the post_image string, either URL or local path, under "model"; the other "model"
     * extras carry the whole item.
     */
    @BindingAdapter(value = {"post_img"}, requireAll = false)
    public static void post_img(View view, final HomeListItem homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(view.getContext(), FullImageView.class);
                intent.putExtra("model", homeListItem.getPost_image());
                view.getContext().startActivity(intent);
            }
        });
    }
}
