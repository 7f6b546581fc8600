/*
 * Holds one chat conversation row: both parties' addresses, the last message, its time, names,
 * pictures, unread count and read status. fromCursor builds a new model from a local database row
 * and fills the unread count from DataBaseHelper. The data-binding adapters render the row, and
 * each one compares the signed-in email from SessionManager with the sender to pick the other
 * party. If the user is the sender, the receiver's name and picture are shown; otherwise the
 * sender's are. Tapping the row opens ChatScreen2 with both addresses and the other party's name.
 * Names are stored raw and transformed by UtilClass.getName only when read.
 */
package com.lorvanix.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.chatmodule.ChatScreen2;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.databaselibrary.DataBaseHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ChatModel implements Serializable {
    String sender;
    String receiver;
    String message;
    String created;
    String sender_name;
    String sender_img;
    String rec_name;
    String rec_img;
    /**
     * Unread count as text. fromCursor fills it from DataBaseHelper.getCount for the
     * conversation's other party.
     */
    String count;
    String ReadStatus;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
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
     * The setter stores the raw value, and each read passes it through UtilClass.getName, so the
     * getter may not return what was set.
     */
    public String getSender_name() {
        return UtilClass.getName(sender_name);
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_img() {
        return sender_img;
    }

    public void setSender_img(String sender_img) {
        this.sender_img = sender_img;
    }

    /**
     * Same read-time transform as getSender_name.
     */
    public String getRec_name() {
        return UtilClass.getName(rec_name);
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public String getRec_img() {
        return rec_img;
    }

    public void setRec_img(String rec_img) {
        this.rec_img = rec_img;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final ChatModel item) {
        // The listener reads item only when tapped. sen and rec get the raw address fields, while
        // chat_username gets the transformed name of whichever side is not the signed-in user.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), ChatScreen2.class);
                intent.putExtra("sen", item.sender);
                intent.putExtra("rec", item.receiver);
                // If the signed-in user sent the last message, the chat is titled with the
                // receiver's name; otherwise it uses the sender's name.
                if (SessionManager.getEmail(view.getContext()).equals(item.getSender())) {

                    intent.putExtra("chat_username", item.getRec_name());
                } else {
                    intent.putExtra("chat_username", item.getSender_name());
                }
                view.getContext().startActivity(intent);
            }
        });

    }

    @BindingAdapter("bind:email")
    public static void setEmailName(TextView tv, ChatModel chatModel) {
        // Same rule as the click handler: show the name of the party who is not the signed-in
        // user.
        if (SessionManager.getEmail(tv.getContext()).equals(chatModel.getSender())) {
            tv.setText(chatModel.getRec_name());

        } else {
            tv.setText(chatModel.getSender_name());
        }

    }

    /**
     * Hides the badge only when the count is exactly "0", and shows any other value verbatim.
     */
    @BindingAdapter("bind:emaill")
    public static void setUnreadCount(TextView tv, ChatModel chatModel) {
        if (chatModel.getCount().equals("0")){
            tv.setVisibility(View.GONE);
        }else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(chatModel.getCount());
        }
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, ChatModel image) {
        String url;
        // Picks the other party's picture with the same sender comparison used for the name.
        if (SessionManager.getEmail(imageView.getContext()).equals(image.getSender())) {
            url = image.getRec_img();
        } else {
            url = image.getSender_img();
        }


        try {
            // A null or blank URL shows the app icon, so a recycled row drops the previous
            // row's picture. Any exception from Glide is swallowed.
            if (url != null && !url.trim().equals("")) {
                // DiskCacheStrategy.ALL caches both the downloaded source and the cropped result.
                // The app icon shows while the image loads.
                Glide.with(imageView.getContext()).load(url)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                        .placeholder(R.drawable.app_icon)
                        .into(imageView);
            } else {
                Glide.clear(imageView);
                imageView.setImageResource(R.drawable.app_icon);
            }
        } catch (Exception e) {

        }
    }

    public ChatModel fromCursor(Cursor cursor, Context context) throws ParseException {
        // Returns a fresh model. The object this is called on is neither read nor changed, so any
        // instance, even an empty one, can serve as the factory.
        ChatModel model = new ChatModel();

        String otherParty = null;
        // If the signed-in user is the receiver, the other party is the sender; otherwise it is
        // the receiver. That address keys the unread count lookup.
        if (SessionManager.getEmail(context).equals(cursor.getString(cursor.getColumnIndex("receiver")))) {
            otherParty = cursor.getString(cursor.getColumnIndex("sender"));
        } else {
            otherParty = cursor.getString(cursor.getColumnIndex("receiver"));
        }
        model.setCount(DataBaseHelper.getCount(context, otherParty));
        model.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
        model.setSender(cursor.getString(cursor.getColumnIndex("sender")));
        model.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yy, hh:mm aa");
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy, hh:mm aa");

            // Expects at least two space-separated tokens. The first goes through
            // UtilClass.formatchange, the second is kept with " Hrs" appended, and any further
            // tokens are dropped. For "d t" the result is formatchange("d") + " t Hrs".
            String date = cursor.getString(cursor.getColumnIndex("created"));
            String str[] = date.split(" ");
            date = UtilClass.formatchange(str[0]) + " " + str[1] + " Hrs";


            model.setCreated(date.toString());
        } catch (Exception e) {
            Log.e("tag", e.toString());
        }
        // Names are stored raw here; getName is applied only when they are read.
        model.setSender_name(cursor.getString(cursor.getColumnIndex("sender_name")));
        model.setSender_img(cursor.getString(cursor.getColumnIndex("sender_img")));
        model.setRec_name(cursor.getString(cursor.getColumnIndex("rec_name")));
        model.setRec_img(cursor.getString(cursor.getColumnIndex("rec_img")));
        model.setReadStatus(cursor.getString(cursor.getColumnIndex("read_status")));
        return model;
    }

}
