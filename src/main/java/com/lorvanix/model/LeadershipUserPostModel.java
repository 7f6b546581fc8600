/*
 * Holds one post by a leadership member (author email, text, image and creation text), read from a
 * database cursor and shown through data-binding adapters. fromCursor builds a fresh instance from
 * the cursor's current row. The user_pic adapter then loads that post's image into an ImageView
 * with Glide.
 */
package com.lorvanix.model;

import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.R;

import java.io.Serializable;
import java.text.ParseException;

public class LeadershipUserPostModel implements Serializable{

    String user_email;
    String post_text;
    String post_image;

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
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

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    String created_date;

    /**
     * Returns a new object and ignores the receiver; the four columns are copied untrimmed, and a
     * null column gives a null field without error.
     */
    public LeadershipUserPostModel fromCursor(Cursor cursor) throws ParseException {


        LeadershipUserPostModel model = new LeadershipUserPostModel();
        model.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
        model.setCreated_date(cursor.getString(cursor.getColumnIndex("created")));
        model.setPost_text(cursor.getString(cursor.getColumnIndex("post_text")));
        model.setPost_image(cursor.getString(cursor.getColumnIndex("post_image")));


        return model;
    }

    @BindingAdapter({"like_clickView"})
    public static void like_clickView(final LinearLayout view, final LeadershipUserPostModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Despite the user_pic attribute, the picture loaded is post_image; Glide loads it as a
     * centre-cropped, disk-cached bitmap with app_icon as placeholder.
     */
    @BindingAdapter({"bind:user_pic"})
    public static void setProfileImage(final ImageView imageView, final LeadershipUserPostModel image) {

        try {
            // A null or blank image leaves whatever the view already holds, and any exception,
            // such as one from a null item, is swallowed.
            if (image.getPost_image() != null && !image.getPost_image().trim().equals("")) {

                Glide.with(imageView.getContext()).load(image.getPost_image()).asBitmap().
                        diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.app_icon).into(imageView);
            }

        } catch (Exception e) {

        }

    }

}
