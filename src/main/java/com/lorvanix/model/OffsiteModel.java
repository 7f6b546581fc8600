package com.lorvanix.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.Dashboard.EventOffsiteDiscription;
import com.lorvanix.R;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One tie_offsites row. Passed whole to EventOffsiteDiscription as the Serializable extra "model";
 * that screen hands id on as a String extra.
 */
public class OffsiteModel implements Serializable {
    public String id;
    public String name;
    public String short_desc;
    public String long_desc;
    public String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String getLong_desc() {
        return long_desc;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, final OffsiteModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), EventOffsiteDiscription.class);
                intent.putExtra("model",item);
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, OffsiteModel image) {
        try {
            // A null or blank image loads nothing and leaves the view's previous image in place.
            // Any exception, including a null item, is swallowed.
            if (image.getImage() != null && !image.getImage().trim().equals("")) {
                Glide.with(view.getContext()).load(image.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.app_icon).into(view);

            }

        } catch (Exception e) {

        }
    }


    /**
     * Returns a new model built from the cursor's current row (getOffsiteDate). Each named column
     * must exist in the query.
     */
    public OffsiteModel fromCursor(Cursor cursor) throws ParseException {
        OffsiteModel model=new OffsiteModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setName(cursor.getString(cursor.getColumnIndex("name")));
        model.setShort_desc(cursor.getString(cursor.getColumnIndex("short_desc")));
        model.setLong_desc(cursor.getString(cursor.getColumnIndex("long_desc")));
        model.setImage(cursor.getString(cursor.getColumnIndex("image")));
        return model;
    }
}
