/*
 * Holds one speaker's details as strings, which fromCursor reads from a query row. A list item
 * binds like_clickView to open Speaker_Activity with the whole model, and binds user_pic to load
 * the logo through a path that UtilClass derives from it. The name is stored raw and is
 * reformatted only when read through getPerson_name.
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
import com.lorvanix.Activity.Speaker_Activity;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One speaker. Passed whole to Speaker_Activity as the Serializable extra "model".
 */
public class RieSpeakersModel implements Serializable {
    public String id;
    public String person_name;
    public String designation;
    public String company_name;
    public String place;
    public String description;
    public String logo;
    public String speech_timefrom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns UtilClass.getName's result for the stored name rather than the field itself; code
     * that reads the public person_name field directly gets the raw column value instead.
     */
    public String getPerson_name() {
        return UtilClass.getName(person_name);
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSpeech_timefrom() {
        return speech_timefrom;
    }

    public void setSpeech_timefrom(String speech_timefrom) {
        this.speech_timefrom = speech_timefrom;
    }

    /**
     * The listener captures the final item and serialises the whole object into the "model" extra,
     * so every field that fromCursor set reaches Speaker_Activity.
     */
    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, final RieSpeakersModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), Speaker_Activity.class);
                intent.putExtra("model",item);
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, RieSpeakersModel image) {
        try {
            // A null or blank logo loads nothing; the face crop comes from UtilClass, as for the
            // experts. Any exception is swallowed.
            if (image.getLogo() != null && !image.getLogo().trim().equals("")) {
                // The view's context and the stored logo go to UtilClass.CloudinaryFaceF, and
                // Glide loads the returned path; the sponsor adapter instead loads its logo
                // exactly as stored.
                String path = UtilClass.CloudinaryFaceF(view.getContext(), image.getLogo());
                // Caches on disk with DiskCacheStrategy.ALL, centre-crops into the view and shows
                // app_icon until the bitmap arrives.
                Glide.with(view.getContext()).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.app_icon).into(view);

            }

        } catch (Exception e) {

        }
    }


    /**
     * Returns a new model built from the current row of a tie_speakers query (getSpeakerdata,
     * searchSpeakersData or getspeakerevent). Each named column must exist in the query.
     */
    public RieSpeakersModel fromCursor(Cursor cursor) throws ParseException {
        // An instance method that ignores this and returns a fresh model, so callers need some
        // instance, such as a blank one, to call it.
        RieSpeakersModel model=new RieSpeakersModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setPerson_name(cursor.getString(cursor.getColumnIndex("person_name")));
        model.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
        model.setCompany_name(cursor.getString(cursor.getColumnIndex("company_name")));
        model.setPlace(cursor.getString(cursor.getColumnIndex("place")));
        model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        model.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        // Every value is read with getString, so numeric columns such as id arrive in their string
        // form.
        model.setSpeech_timefrom(cursor.getString(cursor.getColumnIndex("speech_timefrom")));
        return model;
    }
}
