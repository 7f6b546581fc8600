/*
 * Holds one question put to a speaker (id, asker, addressee, text, status and creation time),
 * filled from a cursor row. It is shown through a data-binding adapter that renders the time part
 * of the creation text. The asker and addressee getters pass the stored names through
 * UtilClass.getName.
 */
package com.lorvanix.model;

import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.lorvanix.Utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class SpeakerQuistion implements Serializable {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Both name getters return the stored text after UtilClass.getName, while the fields keep the
     * raw cursor values.
     */
    public String getAsked_by() {
        return UtilClass.getName(asked_by);
    }

    public void setAsked_by(String asked_by) {
        this.asked_by = asked_by;
    }

    public String getAsked_to() {
        return UtilClass.getName(asked_to);
    }

    public void setAsked_to(String asked_to) {
        this.asked_to = asked_to;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    String id;
    String asked_by;
    String asked_to;
    String query;
    String status;
    String created;

    /**
     * Splits created on single spaces and shows the second piece followed by " Hrs", so "DAY
     * 14:30" shows "14:30 Hrs". A null created, or one with no space, throws, since nothing here
     * catches it.
     */
    @BindingAdapter({"speaker_question"})
    public static void speaker_question(final TextView view, final SpeakerQuistion item) {

        String date= item.getCreated();
        String[] separated = date.split(" ");
        view.setText(separated[1] + " Hrs");

    }

    /**
     * Returns a new object and ignores the receiver; all six columns are copied untrimmed, and
     * null columns stay null.
     */
    public SpeakerQuistion fromCursor(Cursor cursor) throws ParseException {


        SpeakerQuistion model = new SpeakerQuistion();
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        model.setAsked_by(cursor.getString(cursor.getColumnIndex("asked_by")));
        model.setAsked_to(cursor.getString(cursor.getColumnIndex("asked_to")));
        model.setQuery(cursor.getString(cursor.getColumnIndex("query")));
        model.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        model.setCreated(cursor.getString(cursor.getColumnIndex("created")));

        return model;
    }


}
