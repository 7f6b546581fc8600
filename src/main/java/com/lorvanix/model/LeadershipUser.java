/*
 * Holds one leadership member read from a database cursor row and binds it to list rows through
 * data-binding adapters. fromCursor builds a fresh instance from the cursor's current row. The
 * user_pic adapter then loads that instance's picture with Glide. The like_clickView adapter makes
 * a click on the row layout open LeadershipUerPosts, passing the member's name, chapter, email and
 * image as extras along with the whole serialized object. getName returns the stored name passed
 * through UtilClass.getName, while the click extras use the raw fields.
 */
package com.lorvanix.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.Activity.LeadershipUerPosts;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class LeadershipUser implements Serializable {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_spouse() {
        return is_spouse;
    }

    public void setIs_spouse(String is_spouse) {
        this.is_spouse = is_spouse;
    }

    /**
     * Returns the stored name after UtilClass.getName; the click extras and fromCursor work with
     * the raw field instead.
     */
    public String getName() {
        return UtilClass.getName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getComapny_name() {
        return comapny_name;
    }

    public void setComapny_name(String comapny_name) {
        this.comapny_name = comapny_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
    String id;
    String name;
    String email;
    String is_spouse;
    String mobile_number;
    String comapny_name;
    String profile_image;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    String chapter_name;
    String countid;

    public String getCountid() {
        return countid;
    }

    public void setCountid(String countid) {
        this.countid = countid;
    }



    /**
     * Data-binding adapter for like_clickView: each bind replaces the layout's click listener, and
     * the listener captures this item, so a recycled row opens the item bound to it last.
     */
    @BindingAdapter({"like_clickView"})
    public static void like_clickView(final LinearLayout view, final LeadershipUser item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), LeadershipUerPosts.class);
                // post_id is always sent as empty text here; the member reaches LeadershipUerPosts
                // through the name, chapter, email and image extras and the serialized model.
                intent.putExtra("post_id", "");
                intent.putExtra("name", item.name);
                intent.putExtra("chapter", item.chapter_name);
                // This extra works because the class implements Serializable and every field is a
                // String.
                intent.putExtra("model", item);
                intent.putExtra("email",item.email);
                intent.putExtra("image",item.profile_image);
                view.getContext().startActivity(intent);

            }
        });
    }

    /**
     * Ignores the receiver and returns a new object. The trim() calls require user_name and
     * email_address to hold non-null text; a null company_name or profile_image stays null.
     */
    public LeadershipUser fromCursor(Cursor cursor) throws ParseException {


        LeadershipUser model = new LeadershipUser();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));

        // Name is read outside any try, so a null user_name throws out of fromCursor and the whole
        // row is lost.
        model.setName(cursor.getString(cursor.getColumnIndex("user_name")).trim());


        // Each optional read has its own try, so a failure in one does not skip the next; the
        // field then stays null.
        try {
            model.setComapny_name(cursor.getString(cursor.getColumnIndex("company_name")).trim());
        } catch (Exception e) {

        }
        try {
            model.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")).trim());
        } catch (Exception e) {

        }

        // For the chapter, blank text or the literal text "null" becomes "". Any
        // exception, such as a null column, leaves chapter_name null without losing the row.
        try {

            String chapter = cursor.getString(cursor.getColumnIndex("chapter_name")).trim();

            if (!chapter.equals("") && !chapter.equals("null") && !chapter.equals(null) )
            {
                model.setChapter_name(chapter);
            }
            else {
                model.setChapter_name("");
            }
        }
        catch (Exception e){

        }
        model.setEmail(cursor.getString(cursor.getColumnIndex("email_address")).trim());
        // countid is stored exactly as read whichever branch runs; the equals call means a null
        // countid throws out of fromCursor.
        if (cursor.getString(cursor.getColumnIndex("countid")).equals("1")) {
            model.setCountid(cursor.getString(cursor.getColumnIndex("countid")));
        } else {
            model.setCountid(cursor.getString(cursor.getColumnIndex("countid")));
        }

        // phone is stored untrimmed, and a null column gives null without error.
        model.setMobile_number(cursor.getString(cursor.getColumnIndex("phone")));

        return model;
    }

    /**
     * Binding adapter for user_pic: a non-blank URL is loaded by Glide as a centre-cropped bitmap,
     * cached on disk in both source and transformed form, with app_icon shown while it loads.
     */
    @BindingAdapter({"bind:user_pic"})
    public static void setProfileImage(final ImageView imageView, final LeadershipUser image) {

        // Any exception, such as one from a null item, is swallowed and leaves the view as it was.
        try {
            if (image.getProfile_image() != null && !image.getProfile_image().trim().equals("")) {

                Glide.with(imageView.getContext()).load(image.getProfile_image()).asBitmap().
                        diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.app_icon).into(imageView);
            } else {
                // A recycled row drops the previous row's picture.
                Glide.clear(imageView);
                imageView.setImageResource(R.drawable.app_icon);
            }

        } catch (Exception e) {

        }

    }


}
