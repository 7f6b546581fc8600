package com.lorvanix.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.Activity.OfferDiscription;
import com.lorvanix.R;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One offer from getOffer (tie_all_offers joined with its sponsor's url). Passed whole to
 * OfferDiscription as the Serializable extra "model".
 */
public class OfferModel implements Serializable {
    public String id;
    public String title;
    public String description;
    public String image;
    public String url;
    public String sponsor_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, final OfferModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), OfferDiscription.class);
                intent.putExtra("model",item);
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, OfferModel image) {
        try {
            // A null or blank image loads nothing and leaves the view's previous image in place.
            // Any exception, including a null item, is swallowed.
            if (image.getImage() != null && !image.getImage().trim().equals("")) {
                Glide.with(view.getContext()).load(image.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(view);

            }

        } catch (Exception e) {

        }
    }


    /**
     * Returns a new model built from the cursor's current row. sponsor_name is the offer's own
     * column, as OfferDiscription reads it; url comes from the joined sponsor.
     */
    public OfferModel fromCursor(Cursor cursor) throws ParseException {
        OfferModel model=new OfferModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        model.setImage(cursor.getString(cursor.getColumnIndex("image")));
        model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        model.setSponsor_name(cursor.getString(cursor.getColumnIndex("sponsor_name")));
        return model;
    }
}
