/*
 * Holds one sponsor's details, read from a cursor row. The sponsor_detail adapter makes a
 * LinearLayout open Sponsor_Activity with the whole model. The user_pic adapter loads the logo
 * with Glide exactly as stored.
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
import com.lorvanix.Activity.Sponsor_Activity;
import com.lorvanix.R;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One tie_sponsors row. Passed whole to Sponsor_Activity as the Serializable extra "model".
 */
public class SponsorsModel implements Serializable {
    public String id;
    public String company_name;
    public String url;
    public String type;
    public String logo;
    public String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Bound through the "sponsor_detail" attribute rather than "like_clickView"; a click
     * serialises the whole item, type and url included, into the "model" extra.
     */
    @BindingAdapter("sponsor_detail")
    public static void sponsor_detail(LinearLayout view, final SponsorsModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), Sponsor_Activity.class);
                intent.putExtra("model",item);
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, SponsorsModel image) {
        try {
            // A null or blank logo loads nothing and leaves the view's previous image in place.
            // Any exception, including a null item, is swallowed.
            if (image.getLogo() != null && !image.getLogo().trim().equals("")) {
                // Unlike the speaker adapter, this one neither rewrites the path nor centre-crops,
                // so the view's own scale type applies; app_icon shows while loading, and both
                // source and result are cached on disk.
                Glide.with(view.getContext()).load(image.getLogo()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(view);

            }

        } catch (Exception e) {

        }
    }


    /**
     * Returns a new model built from the cursor's current row (a tie_sponsors query). Each named
     * column must exist in the query.
     */
    public SponsorsModel fromCursor(Cursor cursor) throws ParseException {
        // An instance method that ignores this and returns a new object; it reads the row the
        // cursor points at, so the caller moves the cursor there first.
        SponsorsModel model=new SponsorsModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setCompany_name(cursor.getString(cursor.getColumnIndex("company_name")));
        model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        // type is kept as the raw string; nothing here checks or interprets its value.
        model.setType(cursor.getString(cursor.getColumnIndex("type")));
        model.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        // Each column is looked up by name on every call, and getColumnIndex returns -1 for a name
        // the query lacks.
        model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        return model;
    }
}
