/*
 * Keeps one chat message as four plain strings. The static fromCursor fills them from the row the
 * cursor currently points at. The fields are package-private, so classes in this package can also
 * set them directly.
 */
package com.lorvanix.model;

import android.database.Cursor;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One message of a help-desk chat, read from a getConcididChatDetails row. Messages sent by
 * "concierge" have no user row, so their sender_img is null.
 */
public class ConcigModelDetails implements Serializable {
    String message;
    String receiver;
    String created;
    String sender_img;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getSender_img() {
        return sender_img;
    }

    public void setSender_img(String sender_img) {
        this.sender_img = sender_img;
    }

    /**
     * Static, so no instance is needed; the caller must move the cursor onto a row first, and
     * ParseException is declared although nothing here throws it.
     */
    public static ConcigModelDetails fromCursor(Cursor cursor) throws ParseException {
        ConcigModelDetails model = new ConcigModelDetails();
        model.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        model.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
        model.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        // sender_img is filled from the column alias sen_user_img, not from a column named
        // sender_img.
        model.setSender_img(cursor.getString(cursor.getColumnIndex("sen_user_img")));
        return model;
    }
}
