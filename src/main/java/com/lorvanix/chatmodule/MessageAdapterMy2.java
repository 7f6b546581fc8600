package com.lorvanix.chatmodule;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.adapter.CursorRecyclerViewAdapter;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.model.ChatModel;

import java.text.ParseException;

/**
 * Binds one-to-one chat rows (DataBaseHelper.getMessageDetails) from a cursor. Each row inflates
 * both bubbles and hides the side that does not apply.
 */
public class MessageAdapterMy2 extends CursorRecyclerViewAdapter<MessageAdapterMy2.ViewHolder> {
    Context context;

    public MessageAdapterMy2(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the same position.
        // A new cursor can still hold a message of the other direction there, so each bind shows
        // the frame it uses.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chatscreen, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor cursor) throws ParseException {
        // The message query has no read_status column, so the row is read here rather than
        // through ChatModel.fromCursor, which needs it.
        ChatModel myListItem = new ChatModel();
        myListItem.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        myListItem.setSender(cursor.getString(cursor.getColumnIndex("sender")));
        myListItem.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
        myListItem.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        myListItem.setSender_img(cursor.getString(cursor.getColumnIndex("sender_img")));

        // "<date> <time>": separated[1] is the time, shown as "<day label> <time> Hrs".
        String separated[] = myListItem.getCreated().split(" ");

        // Incoming message: show the sender bubble and hide the receiver side
        if (SessionManager.getEmail(context).equalsIgnoreCase(myListItem.getReceiver())) {
            // A missing time part or an unparsable date leaves the time text unset.
            try {
                String dayLabel = UtilClass.gettodaytomorrw(separated[0]);
                holder.rvtime.setText(dayLabel + " " + separated[1] + " Hrs");
            } catch (Exception e) {

            }
            holder.sender_msg.setText(myListItem.getMessage());

            String imagePath = myListItem.getSender_img();
            // A null, empty or blank path skips loading.
            if (imagePath != null && !imagePath.trim().equals("")) {
                Glide.with(context).load(imagePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.iv_sender);
            }

            holder.sender_frame.setVisibility(View.VISIBLE);
            holder.rvtime.setVisibility(View.VISIBLE);
            holder.receiver_frame.setVisibility(View.GONE);
            holder.sntime.setVisibility(View.GONE);

        } else {

            try {
                String dayLabel = UtilClass.gettodaytomorrw(separated[0]);
                holder.sntime.setText(dayLabel + " " + separated[1] + " Hrs");
            } catch (Exception e) {
            }
            holder.recevir_msg.setText(myListItem.getMessage());

            String imagePath = myListItem.getSender_img();
            Log.e("elsek", String.valueOf(imagePath));
            if (imagePath != null && !imagePath.trim().equals("")) {
                // Returning false from both callbacks leaves Glide's default handling in place.
                Glide.with(context).load(imagePath).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(holder.iv_receiver);
            }
            holder.receiver_frame.setVisibility(View.VISIBLE);
            holder.sntime.setVisibility(View.VISIBLE);
            holder.sender_frame.setVisibility(View.GONE);
            holder.rvtime.setVisibility(View.GONE);
        }
    }

    // ViewHolder for one chat row
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout receiver_frame;
        ImageView iv_receiver;
        TextView recevir_msg;
        TextView rvtime;

        RelativeLayout sender_frame;
        ImageView iv_sender;
        TextView sntime;
        TextView sender_msg;

        public ViewHolder(View itemView) {
            super(itemView);

            // Field names and view ids pair crosswise, as in the sibling adapters: rvtime holds
            // timeagosender and sntime holds timeagoreceiver.
            receiver_frame = itemView.findViewById(R.id.receiver);
            iv_receiver = itemView.findViewById(R.id.receiverimage);
            recevir_msg = itemView.findViewById(R.id.receiver_msg);
            rvtime = itemView.findViewById(R.id.timeagosender);

            sender_frame = itemView.findViewById(R.id.sender);
            iv_sender = itemView.findViewById(R.id.senderimage);
            sntime = itemView.findViewById(R.id.timeagoreceiver);
            sender_msg = itemView.findViewById(R.id.msg_des_sender);
        }
    }
}
