/*
 * Holds one expert's profile row, fills it from a database cursor, and supplies binding adapters
 * that load the expert's logo and open Experts_Activity on tap. fromCursor builds a fresh instance
 * from named columns, and the layout then binds that instance through the adapters. The tap passes
 * the whole model under the "model" extra, which is why the class implements Serializable. The
 * getter for person_name differs from its stored value, while the other getters return fields
 * unchanged.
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
import com.lorvanix.Activity.Experts_Activity;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class ExpertsModel implements Serializable {
    public String id;
    public String person_name;
    public String company_name;
    public String logo;
    public String expertise_in;
    public String email_my;
    public String phone;
    public String secondemail;
    public String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail_my() {
        return email_my;
    }

    public void setEmail_my(String email_my) {
        this.email_my = email_my;
    }

    /**
     * Returns person_name through UtilClass.getName, while setPerson_name stores the raw value.
     */
    public String getPerson_name() {
        return UtilClass.getName(person_name);
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getExpertise_in() {
        return expertise_in;
    }

    public void setExpertise_in(String expertise_in) {
        this.expertise_in = expertise_in;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSecondemail() {
        return secondemail;
    }

    public void setSecondemail(String secondemail) {
        this.secondemail = secondemail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Each bind replaces the row's previous listener, so a recycled row opens the expert it was
     * bound to last. The extra carries a serialized copy of the model, and changes made on the
     * detail screen do not reach this instance.
     */
    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, final ExpertsModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(),Experts_Activity.class);
                intent.putExtra("model",item);
                view.getContext().startActivity(intent);

            }
        });
    }

    /**
     * The "bind:user_pic" attribute is also declared for other model types; data binding picks
     * this adapter when the bound value is an ExpertsModel.
     */
    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, ExpertsModel image) {
        try {
            if (image.getLogo() != null && !image.getLogo().trim().equals("")) {
                // The logo passes through UtilClass.CloudinaryFaceF before loading, and this is
                // the only model whose image uses centerCrop. A null or blank logo loads nothing
                // and leaves the previous image, and any exception is swallowed.
                String path = UtilClass.CloudinaryFaceF(view.getContext(), image.getLogo());
                Glide.with(view.getContext()).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.app_icon).into(view);

            }

        } catch (Exception e) {

        }
    }


    /**
     * Ignores this instance and returns a new one from the cursor's current row, so the caller
     * must move the cursor onto a row first. Several fields come from columns with other names:
     * company_name from "name", email_my from "email_address", and secondemail from
     * "secondary_email".
     */
    public ExpertsModel fromCursor(Cursor cursor) throws ParseException {
        ExpertsModel model=new ExpertsModel();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setPerson_name(cursor.getString(cursor.getColumnIndex("person_name")));
        model.setCompany_name(cursor.getString(cursor.getColumnIndex("name")));
        model.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        model.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        model.setEmail_my(cursor.getString(cursor.getColumnIndex("email_address")));
        model.setSecondemail(cursor.getString(cursor.getColumnIndex("secondary_email")));


        return model;
    }
}
