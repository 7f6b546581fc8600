/*
 * Holds one event row, fills it from a database cursor, and supplies data-binding adapters that
 * show its times, date, stage styling and picture, and open a detail screen on tap. fromCursor
 * builds a fresh instance from named columns, and the adapters read that instance when a layout
 * binds. current_stage is the only adapter that writes back into the model: it sets isbeforeDAte
 * from a comparison of the from and to times. The class is Serializable so a whole instance can
 * travel as an Intent extra.
 */
package com.lorvanix.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.annotations.Expose;
import com.lorvanix.Dashboard.EventDetailDiscriptionActivity;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class EventsModel implements Serializable {
    @Expose
    public String event_id;
    @Expose
    public String event_name;
    @Expose
    public String sponsor_name;
    @Expose
    String description;
    @Expose
    public String location;
    @Expose
    public String image;
    @Expose
    public String on_date;
    @Expose
    public String from_time;
    @Expose
    String to_time;


    /**
     * Starts false and is written only by current_stage. A "Lower" result sets it true, "Between"
     * or "Greater" sets it false, and any other result leaves it unchanged.
     */
    public boolean isbeforeDAte=false;

    public boolean isIsbeforeDAte() {
        return isbeforeDAte;
    }

    public void setIsbeforeDAte(boolean isbeforeDAte) {
        this.isbeforeDAte = isbeforeDAte;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    /**
     * Returns the stored value passed through UtilClass.getName, so the result can differ from
     * what setSponsor_name stored.
     */
    public String getSponsor_name() {
        return UtilClass.getName(sponsor_name);
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOn_date() {
        return on_date;
    }

    public void setOn_date(String on_date) {
        this.on_date = on_date;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    /**
     * Ignores this instance and returns a new one built from the cursor's current row, so the
     * caller must move the cursor onto a row first. The sponsor name is read from the company_name
     * column. ParseException is declared, but nothing here parses.
     */
    public EventsModel fromCursor(Cursor cursor) throws ParseException {
        EventsModel model=new EventsModel();
        model.setEvent_id(cursor.getString(cursor.getColumnIndex("event_id")));
        model.setEvent_name(cursor.getString(cursor.getColumnIndex("event_name")));
        model.setSponsor_name(cursor.getString(cursor.getColumnIndex("company_name")));
        model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        model.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        model.setImage(cursor.getString(cursor.getColumnIndex("image")));
        model.setOn_date(cursor.getString(cursor.getColumnIndex("on_date")));
        // trim is called on the raw value, so a null from_time or to_time column throws
        // NullPointerException. Trimming keeps a leading blank from shifting show_time's split,
        // which would otherwise put the date, not the time, at index 1.
        model.setFrom_time(cursor.getString(cursor.getColumnIndex("from_time")).trim());
        model.setTo_time(cursor.getString(cursor.getColumnIndex("to_time")).trim());
        return model;
    }


    /**
     * Opens EventDetailDiscriptionActivity with the whole model serialized under the "model"
     * extra. Each bind replaces the previous listener, so a recycled row opens the item it was
     * bound to last.
     */
    @BindingAdapter("like_clickViiew")
    public static void like_clickViiew(LinearLayout view, final EventsModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), EventDetailDiscriptionActivity.class);
                intent.putExtra("model",item);
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("show_time")
    public static void show_time(TextView view, EventsModel item) {
        // Each time is split on single spaces and the second piece is shown, so both values must
        // contain a space or index 1 throws. For the MM/dd/yy HH:mm form parsed in current_stage,
        // a from of 09:00 and a to of 17:30 show "09:00 Hrs - 17:30 Hrs".
        String[] separated = item.from_time.split(" ");
        String[] totime = item.to_time.split(" ");
        view.setText(separated[1]+" Hrs - "+totime[1]+" Hrs");

    }
    @BindingAdapter("show_date")
    public static void show_date(TextView view, EventsModel item) {
        view.setText(item.getOn_date());
    }

    @BindingAdapter("current_stage")
    public static void current_stage(View view, EventsModel item) {
        try {
            String[] separated = item.getFrom_time().split(" ");
            String[] totime = item.getTo_time().split(" ");
            // Both times are parsed with this pattern before any view change. A value that does
            // not fit throws ParseException into the empty catch, and the view keeps its previous
            // state.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm");
            String s = UtilClass.compareDatesByCompareTo(simpleDateFormat.parse(item.getFrom_time()), simpleDateFormat.parse(item.getTo_time()));
            // A recycled row's pin is cleared; only a running event sets it again.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            // Only "Between" gives an ImageView its pin. "Lower" and the final branch cast the
            // view to TextView, so for an ImageView they throw ClassCastException into the empty
            // catch, after the pin was already cleared.
            if (s.equals("Between")) {

                if(view instanceof ImageView){
                    ((ImageView) view).setImageResource(R.drawable.map_active_pin);
                }else {
                    ((TextView) view).setTextColor(Color.parseColor("#757575"));
                }
                item.setIsbeforeDAte(false);
            } else if (s.equals("Greater")) {
                // "Greater" makes the view visible but changes no colour or image, so a TextView
                // keeps whatever colour it had from an earlier bind.
                view.setVisibility(View.VISIBLE);
                item.setIsbeforeDAte(false);
            } else if (s.equals("Lower")) {
                view.setVisibility(View.VISIBLE);
                ((TextView) view).setTextColor(Color.parseColor("#D4D4D4"));
                item.setIsbeforeDAte(true);
            } else {
                view.setVisibility(View.VISIBLE);
                ((TextView) view).setTextColor(Color.parseColor("#757575"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * The same "bind:user_pic" attribute is declared on other models too; data binding chooses the
     * adapter by the type of the bound value.
     */
    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, EventsModel image) {
        try {
            // A null or blank image shows the app icon, so a recycled row drops the previous row's
            // picture. Any exception from Glide is swallowed.
            if (image.getImage() != null && !image.getImage().trim().equals("")) {
                Glide.with(view.getContext()).load(image.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(view);

            } else {
                Glide.clear(view);
                view.setImageResource(R.drawable.app_icon);
            }

        } catch (Exception e) {

        }
    }


}
