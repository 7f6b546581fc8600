package com.lorvanix.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.Activity.GalleryViewActivity;
import com.lorvanix.R;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One tie_gallery picture and its row index in the gallery query.
 */
public class GalleryModel implements Serializable {
    public String id;
    public String image;
    /**
     * Row index in getalldata(tie_gallery, true). GalleryViewActivity runs the same query in the
     * same order, so this is also the page it opens at.
     */
    public int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(View view, final GalleryModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), GalleryViewActivity.class);
                // Read back with getIntExtra, so it must go as an int.
                intent.putExtra("position",item.getPosition());
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, GalleryModel image) {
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
     * Returns a new model built from the cursor's current row, with the row's index as position.
     */
    public GalleryModel fromCursor(Cursor cursor) throws ParseException {
        GalleryModel model=new GalleryModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setImage(cursor.getString(cursor.getColumnIndex("image")));
        model.setPosition(cursor.getPosition());
        return model;
    }
}
