/*
 * Shows a removable list of images that mixes remote URLs and local files; Glide loads each one
 * into a row that has a delete icon. Tapping delete removes the entry from the shared list and
 * notifies RecyclerView. When a URL image finishes loading and its row still shows that same
 * entry, the bitmap is written to external storage as a JPEG and the entry is swapped for the
 * saved File, so later binds load it from disk.
 */
package com.lorvanix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorvanix.R;
import com.lorvanix.Utils.UtilClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
    /**
     * Holds String URLs and File objects side by side; a URL entry becomes a File once its image
     * has been saved.
     */
    private List<Object> imageList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ticketImages, deleteIcon;

        public MyViewHolder(View view) {
            super(view);
            ticketImages = view.findViewById(R.id.ticketImages);
            deleteIcon = view.findViewById(R.id.deleteIcon);

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position, so deleting stays correct after earlier
                    // removals shift rows; a row already being removed has none.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        removeAt(getAdapterPosition());
                    }
                }
            });

        }
    }

    public ImageAdapter(Context context, List<Object> imageList) {
        this.imageList = imageList;
        this.context = context;
    }

    /**
     * Removes the entry from the list the adapter was given, so the caller's list shrinks too;
     * notifyItemRangeChanged then rebinds the rows from position onward.
     */
    public void removeAt(int position) {
        imageList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, imageList.size());
    }

    /**
     * Keeps the given list itself rather than a copy, so later removals and swaps change
     * imageLists, then redraws every row.
     */
    public void addData(List<Object> imageLists) {
        this.imageList = imageLists;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_adpt_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            Uri uri;
            final Object entry = imageList.get(position);
            // An entry whose string form passes checkURL is read as a String; any other entry is
            // cast to File, and a failed cast is only logged by the catch below.
            if (UtilClass.checkURL(imageList.get(position).toString())) {
                // Only spaces are percent-encoded before parsing; for example "my pic.jpg" becomes
                // "my%20pic.jpg".
                String url = ((String) imageList.get(position)).replaceAll(" ", "%20");
                uri = Uri.parse(url);
            } else {
                File imageFile = (File) imageList.get(position);
                uri = Uri.fromFile(imageFile);
            }
            // The image is delivered as a bitmap to the SimpleTarget rather than straight into the
            // ImageView, so the callback can both show the image and save it.
            Glide.with(context).load(uri).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().placeholder(R.drawable.app_icon)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The row may have been removed, or the holder rebound to another
                            // entry, while the image loaded.
                            int current = holder.getAdapterPosition();
                            // The != compares references, so only the exact object that started
                            // this load counts as a match.
                            if (current == RecyclerView.NO_POSITION || imageList.get(current) != entry) {
                                return;
                            }
                            holder.ticketImages.setScaleType(ImageView.ScaleType.FIT_XY);
                            holder.ticketImages.setImageBitmap(resource);
                            // replace a remote URL entry with the locally saved copy
                            if (UtilClass.checkURL(entry.toString())) {
                                File file = onCaptureImageResult(resource);
                                if (file != null) {
                                    // set keeps the list size, so no positions shift; no notify is
                                    // sent because the row already shows this bitmap.
                                    imageList.set(current, file);
                                }
                            }


                        }
                    });


        } catch (Exception e) {
            // Errors raised before the load starts are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    /**
     * Saves the bitmap as a quality-100 JPEG in the Rie folder on external storage, named by
     * current millis, so two saves in the same millisecond share a name. On a write error it
     * returns null.
     */
    private File onCaptureImageResult(Bitmap thumbnail) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String fileName = System.currentTimeMillis() + ".jpg";
        File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie");
/*if the folder does not exist*/
        if (!folder.exists()) {
            /*create it*/
            folder.mkdirs();
        }
        File destination = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie", fileName);
        Log.e("namse", fileName);
        FileOutputStream fo;
        try {
            // createNewFile returns false if the name already exists; the stream then overwrites
            // that file.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        return destination;
    }
}
