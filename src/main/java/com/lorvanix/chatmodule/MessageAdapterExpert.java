/*
 * Binds rows of an expert chat cursor to a layout that holds both a sender bubble and a receiver
 * bubble, showing one and hiding the other for each row. CursorRecyclerViewAdapter supplies the
 * cursor positioned on the row, and ExpertModelDetails.fromCursor turns it into a model. The side
 * is chosen by comparing the session email with the row's receiver column.
 */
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
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;
import com.lorvanix.adapter.CursorRecyclerViewAdapter;
import com.lorvanix.constants.SessionManager;
import com.lorvanix.model.ExpertModelDetails;

import java.text.ParseException;

public class MessageAdapterExpert extends CursorRecyclerViewAdapter<MessageAdapterExpert.ViewHolder> {
    Context context;


    public MessageAdapterExpert(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position, and each new position inflates a fresh layout.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chatscreen, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor cursor) throws ParseException {
        final ExpertModelDetails myListItem = ExpertModelDetails.fromCursor(cursor);
        // created is split on spaces: "d t" gives {"d", "t"} and is shown as gettodaytomorrw(d) +
        // " t Hrs". A value with no space makes separated[1] throw, and the catch swallows it,
        // leaving the time text unset.
        String separated[] = myListItem.getCreated().split(" ");
        // The match ignores case: when the session user is the row's receiver, the sender bubble
        // and rvtime are shown; otherwise the receiver bubble and sntime are shown.
        if (SessionManager.getEmail(context).equalsIgnoreCase(myListItem.getReceiver())) {
            try {
                holder.rvtime.setText(UtilClass.gettodaytomorrw(separated[0]) + " " + separated[1] + " Hrs");
            } catch (Exception ignored) {
                
            }
            holder.sender_msg.setText(myListItem.getMessage());
            String imagePath = myListItem.getSender_img();
            // A null or blank path skips Glide, so no image request is made for that row.
            if (imagePath != null && !imagePath.trim().equals("")) {
                Glide.with(context).load(imagePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.iv_sender);
            }
            // Both bubbles' visibility is set on every bind, so a holder never shows both sides at
            // once.
            holder.sender_frame.setVisibility(View.VISIBLE);
            holder.rvtime.setVisibility(View.VISIBLE);
            holder.receiver_frame.setVisibility(View.GONE);
            holder.sntime.setVisibility(View.GONE);
        } else {
            try {
                holder.sntime.setText(UtilClass.gettodaytomorrw(separated[0]) + " " + separated[1] + " Hrs");
            } catch (Exception ignored) {
                
            }

            holder.recevir_msg.setText(myListItem.getMessage());
            // This branch also uses the row's sender image, loaded into the receiver-side view.
            final String imagePath = myListItem.getSender_img();
            Log.e("elsek", String.valueOf(imagePath));
            if (imagePath != null && !imagePath.trim().equals("")) {
                // Both callbacks return false, so Glide still carries out its normal handling of
                // the error or the loaded image.
                Glide.with(context).load(imagePath).listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout receiver_frame, sender_frame;
        ImageView iv_receiver, iv_sender;
        TextView recevir_msg, sender_msg, sntime, rvtime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Field names do not follow the view ids one to one: rvtime is bound to timeagosender
            // and sntime to timeagoreceiver.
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
