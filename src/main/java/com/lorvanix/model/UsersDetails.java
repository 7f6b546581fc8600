/*
 * Holds one member directory entry read from a cursor row and drives its list row through
 * data-binding adapters. fromCursor fills the object and renames columns, so name becomes
 * user_name and mobile_number becomes phone. The adapters compare the entry with the logged-in
 * session from SessionManager to decide whether the chat and message icons show. They open
 * Profile_Activtiy with the serialized object on a row click, start ChatScreen2 with sender and
 * receiver emails on a message click, and load the picture with Glide.
 */
package com.lorvanix.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.Activity.Profile_Activtiy;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.chatmodule.ChatScreen2;
import com.lorvanix.constants.SessionManager;

import java.io.Serializable;
import java.text.ParseException;

public class UsersDetails implements Serializable {
    /**
     * The fields are public and are also read directly; message_clickView, for example, reads
     * email_address without going through the getters.
     */
    public String id;
    public String user_name;
    public String email_address;
    public String profile_image;
    public String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored name after UtilClass.getName; message_clickView sends this form as the
     * chat user name.
     */
    public String getUser_name() {
        return UtilClass.getName(user_name);
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String company_name;


    public String chapter_name;

    /**
     * The chat icon shows only when the session user type is exactly "eo" and this entry's email
     * differs from the session email when case is ignored; otherwise it is GONE. A null user type,
     * or a null email on either side, throws.
     */
    @BindingAdapter({"bind:chat_action"})
    public static void chat_action(final ImageView imageView, final UsersDetails user) {
        if (SessionManager.getUserType(imageView.getContext()).equals("eo")) {
            if (user.getEmail_address().toLowerCase().equals(SessionManager.getEmail(imageView.getContext()).toLowerCase())) {

                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);

            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each bind replaces the row's click listener; the click opens Profile_Activtiy with this
     * entry as the serialized model extra.
     */
    @BindingAdapter({"like_clickView"})
    public static void like_clickView(final LinearLayout view, final UsersDetails item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(view.getContext(), Profile_Activtiy.class);
                intent.putExtra("model", item);
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter({"message_clickView"})
    public static void message_clickView(final ImageView view, final UsersDetails item) {

        // Spouse sessions have the message icon hidden, but the click listener below is still set.
        if (SessionManager.getSpouse(view.getContext())) {
            view.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The session email is compared case-sensitively with the raw email field; only an
                // exact match shows the toast instead of opening the chat.
                if (SessionManager.getEmail(view.getContext()).equals(item.email_address)) {
                    Toast.makeText(view.getContext(), "Don't Send Message To your self", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(view.getContext(), ChatScreen2.class);
                    // sen carries the session email and rec carries this entry's email;
                    // chat_username uses the getter form of the name.
                    intent.putExtra("sen", SessionManager.getEmail(view.getContext()));
                    intent.putExtra("rec", item.email_address);
                    intent.putExtra("chat_username", item.getUser_name());
                    view.getContext().startActivity(intent);
                }
            }
        });
    }


    /**
     * Returns a new object and ignores the receiver. The name goes through UtilClass.capitalize
     * before it is stored, and the other columns are copied untrimmed, so null columns stay null.
     */
    public UsersDetails fromCursor(Cursor cursor) throws ParseException {


        UsersDetails usersDetails = new UsersDetails();
        usersDetails.setId(cursor.getString(cursor.getColumnIndex("id")));
        usersDetails.setUser_name(UtilClass.capitalize(cursor.getString(cursor.getColumnIndex("name"))));
        usersDetails.setEmail_address(cursor.getString(cursor.getColumnIndex("email_address")));
        usersDetails.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
        usersDetails.setPhone(cursor.getString(cursor.getColumnIndex("mobile_number")));
        usersDetails.setCompany_name(cursor.getString(cursor.getColumnIndex("company_name")));
        usersDetails.setChapter_name(cursor.getString(cursor.getColumnIndex("chapter_name")));
        return usersDetails;
    }


    /**
     * The stored URL passes through UtilClass.CloudinaryFaceF before loading. A null or blank
     * image leaves the view untouched, and exceptions are swallowed.
     */
    @BindingAdapter({"bind:user_pic"})
    public static void setProfileImage(final ImageView imageView, final UsersDetails image) {
        try {
            if (image.getProfile_image() != null && !image.getProfile_image().trim().equals("")) {
                String url = UtilClass.CloudinaryFaceF(imageView.getContext(), image.getProfile_image());
                Glide.with(imageView.getContext()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_icon).into(imageView);
            }

        } catch (Exception e) {

        }

    }


}
