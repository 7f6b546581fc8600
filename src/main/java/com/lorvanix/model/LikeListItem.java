/*
 * Holds one entry of a like list (the liker's name, picture and a short creation label), built
 * from a cursor row and shown through a data-binding image adapter. fromCursor reformats the
 * stored creation text into a month-and-day label before storing it. getUser_name passes the
 * stored name through UtilClass.getName.
 */
package com.lorvanix.model;

import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.annotations.Expose;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LikeListItem implements Serializable {


    @Expose
    private String user_name;
    @Expose
    private String profile_image;
    @Expose
    private String created;

    public String getUser_name() {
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @BindingAdapter({"bind:user_pic"})
    public static void setProfileImage(final ImageView imageView, final LikeListItem profile_image) {
        // A null or blank picture leaves the view unchanged; exceptions, such as one from a null
        // item, are swallowed.
        try {
            if(profile_image.getProfile_image()!=null && !profile_image.getProfile_image().trim().equals("")) {
                Glide.with(imageView.getContext()).load(profile_image.getProfile_image()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().
                        placeholder(R.drawable.app_icon)
                        .into(imageView);
            }

        } catch (Exception e) {

        }

    }

    public LikeListItem fromCursor(Cursor cursor) throws ParseException {


        LikeListItem model = new LikeListItem();
        model.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
        model.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));


        // The part before the first space is parsed first as MM/dd/yy and, if that throws, as
        // trimmed yyyy-MM-dd; either way it is printed as MMM dd in the default locale, so text
        // shaped like "MM/dd/yy HH:mm" or "yyyy-MM-dd HH:mm:ss" both become a short month name and
        // day.
        String cretedDate = cursor.getString(cursor.getColumnIndex("created"));
        try {
            String d = cretedDate;
            String[] parts = d.split(" ");
            SimpleDateFormat mdyFormat = new SimpleDateFormat("MM/dd/yy");
            SimpleDateFormat dmyFormat = new SimpleDateFormat("MMM dd");
           model.setCreated(dmyFormat.format(mdyFormat.parse(parts[0])));
        } catch (Exception e) {

            try {
                String d = cretedDate;
                String[] parts = d.split(" ");
                SimpleDateFormat mdyFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dmyFormat = new SimpleDateFormat("MMM dd");
                model.setCreated(dmyFormat.format(mdyFormat.parse(parts[0].trim())));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }



        return model;
    }

}
