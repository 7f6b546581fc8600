/*
 * Holds one exhibitor row, fills it from a database cursor, and supplies binding adapters that
 * load the logo and open Exhibitors_Detail_Activity on tap. fromCursor builds a fresh instance
 * from named columns, and the adapters read it when a layout binds. The click passes the whole
 * Serializable model under the "model" extra.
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
import com.lorvanix.Activity.Exhibitors_Detail_Activity;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class ExhibitorsModel implements Serializable {
    public String id;
    public String person_name;
    public String website;
    public String logo;
    public String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPerson_name() {
        // Returns person_name through UtilClass.getName, while the setter stores the raw value, so
        // the two can differ.
        return UtilClass.getName(person_name);
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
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

    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, final ExhibitorsModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), Exhibitors_Detail_Activity.class);
                intent.putExtra("model",item);
                view.getContext().startActivity(intent);

            }
        });
    }

    /**
     * There is no else branch, so a null or blank logo leaves whatever the view showed before,
     * including a recycled row's previous picture. Any exception, including one from a null model,
     * is swallowed.
     */
    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, ExhibitorsModel image) {
        try {
            if (image.getLogo() != null && !image.getLogo().trim().equals("")) {
                Glide.with(view.getContext()).load(image.getLogo()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(view);

            }

        } catch (Exception e) {

        }
    }


    /**
     * Returns a new instance from the cursor's current row and ignores this one. Each column is
     * looked up by name.
     */
    public ExhibitorsModel fromCursor(Cursor cursor) throws ParseException {
        ExhibitorsModel model=new ExhibitorsModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setPerson_name(cursor.getString(cursor.getColumnIndex("person_name")));
        model.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
        model.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        return model;
    }
}
