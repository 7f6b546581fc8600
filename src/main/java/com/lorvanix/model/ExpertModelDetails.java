package com.lorvanix.model;

import android.database.Cursor;

import java.io.Serializable;
import java.text.ParseException;

/**
 * One message of an expert chat, read from a getExpertChatDetails row.
 */
public class ExpertModelDetails implements Serializable {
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
     * The sender is either an app user (sen_user_img, from user_details) or an expert
     * (sen_exp_img, the logo from tie_experts); the user's picture is taken when there is one.
     */
    public static ExpertModelDetails fromCursor(Cursor cursor) throws ParseException {
        ExpertModelDetails model = new ExpertModelDetails();
        model.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        model.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
        model.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        String image = cursor.getString(cursor.getColumnIndex("sen_user_img"));
        if (image == null || image.trim().equals("")) {
            image = cursor.getString(cursor.getColumnIndex("sen_exp_img"));
        }
        model.setSender_img(image);
        return model;
    }
}
