package com.lorvanix.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvanix.Activity.Alerts_Activity_Discription;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One tie_all_alerts row.
 */
public class AlertsModel implements Serializable {
    public String subject;
    public String message;
    public String created;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Opens the alert with the three String extras Alerts_Activity_Discription reads, the same
     * ones a notification row puts. created must be "<date> <time>" for the time to show there.
     */
    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, final AlertsModel item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(view.getContext(), Alerts_Activity_Discription.class);
                intent.putExtra("subject",item.getSubject());
                intent.putExtra("message",item.getMessage());
                intent.putExtra("created",item.getCreated());
                view.getContext().startActivity(intent);

            }
        });
    }


    /**
     * Returns a new model built from the cursor's current row. Each named column must exist in
     * the query.
     */
    public AlertsModel fromCursor(Cursor cursor) throws ParseException {
        AlertsModel model=new AlertsModel();
        model.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
        model.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        model.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        return model;
    }
}
