/*
 * Holds one offsite attendee, built from a cursor row that carries both a member's and a spouse's
 * name, company and picture columns, and shows it through data-binding adapters. fromCursor uses
 * the row's is_spouse value to pick which set of columns fills the object, so one class represents
 * either person. getComapny_name adds a trailing comma for display. The user_pic adapter loads the
 * chosen picture with Glide or falls back to app_icon.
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
import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class OffsiteUser implements Serializable {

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
     * Returns the stored name after UtilClass.getName.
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

    /**
     * Appends a comma to a non-blank company, e.g. "X" becomes "X,". Callers therefore must not
     * add their own. A missing company (null, as fromCursor leaves it for a null column or a
     * failed read) gives "".
     */
    public String getComapny_name() {

        if (comapny_name == null) {
            return "";
        }
        if (comapny_name.trim().length() > 0) {
            return comapny_name + ",";
        }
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


    @BindingAdapter({"like_clickView"})
    public static void like_clickView(final LinearLayout view, final OffsiteUser item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Returns a new object and ignores the receiver. id, is_spouse, name and chapter_name are read
     * outside any try, so only the company and picture reads can fail quietly.
     */
    public OffsiteUser fromCursor(Cursor cursor) throws ParseException {


        OffsiteUser model = new OffsiteUser();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        // Only the exact, case-sensitive text "No" selects the member columns; any other value,
        // such as "Yes" or "no", selects spouse_name, spouse_company and spouse_image. A null
        // is_spouse throws out of fromCursor.
        if (cursor.getString(cursor.getColumnIndex("is_spouse")).equals("No")) {
            model.setName(cursor.getString(cursor.getColumnIndex("name")));

            // Company and picture are optional: each has its own try, so a failure leaves that
            // field null and the row still loads.
            try {
                model.setComapny_name(cursor.getString(cursor.getColumnIndex("company_name")));
            } catch (Exception e) {

            }
            try {
                model.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
            } catch (Exception e) {

            }
        } else {
            model.setName(cursor.getString(cursor.getColumnIndex("spouse_name")));

            try {
                model.setComapny_name(cursor.getString(cursor.getColumnIndex("spouse_company")));
            } catch (Exception e) {

            }
            try {
                model.setProfile_image(cursor.getString(cursor.getColumnIndex("spouse_image")));
            } catch (Exception e) {

            }
        }
        // chapter_name is read the same way for both branches and stored untrimmed; a null column
        // gives null.
        model.setChapter_name(cursor.getString(cursor.getColumnIndex("chapter_name")));
        return model;
    }

    /**
     * Binding adapter for user_pic: a non-blank picture is loaded as a centre-cropped bitmap
     * cached on disk, with app_icon as placeholder.
     */
    @BindingAdapter({"bind:user_pic"})
    public static void setProfileImage(final ImageView imageView, final OffsiteUser image) {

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
