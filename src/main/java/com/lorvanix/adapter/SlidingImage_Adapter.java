/*
 * Supplies ViewPager pages from a list of image URLs. instantiateItem inflates a page layout,
 * starts an asynchronous Glide load into its image and adds the page to the container. The
 * inflated page view is itself the key object that the pager hands back, so isViewFromObject
 * matches the view against that key and destroyItem removes it. The static downloadFile is
 * independent of the pager and its state.
 */
package com.lorvanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorvanix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The pages of GalleryViewActivity: one full-screen picture per image URL, in list order.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    /**
     * The list is kept by reference, not copied, so after changing it call notifyDataSetChanged so
     * that getCount and the pager agree.
     */
    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the layout that instantiateItem returned, so the cast always holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.iv_slide_image);
        String image = IMAGES.get(position);
        // A null or blank URL leaves the placeholder the layout shows.
        if (image != null && !image.trim().equals("")) {
            // DiskCacheStrategy.ALL keeps both the original and the resized image in the disk
            // cache.
            Glide.with(context).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(imageView);
        }
        view.addView(imageLayout, 0);
        // This layout becomes the key object that isViewFromObject compares against and
        // destroyItem later removes.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Fetches the picture at url and saves it as a JPEG in the "Rie" folder of external storage,
     * named by the current time in milliseconds, then asks the media scanner to list it. Needs
     * WRITE_EXTERNAL_STORAGE. Nothing is saved when the picture cannot be loaded.
     */
    public static void downloadFile(String url, final Context context) {
        // The load is asynchronous and the callback runs later on the main thread, so the file is
        // compressed and written there; a failed load never reaches onResourceReady, so no toast
        // appears.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                try {
                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard.getAbsolutePath() + "/" + "Rie");
                    dir.mkdirs();
                    String fileName = String.format("%d.jpg", System.currentTimeMillis());
                    File outFile = new File(dir, fileName);
                    FileOutputStream outStream = new FileOutputStream(outFile);
                    // Quality 100 writes the JPEG at the highest quality, whatever the source
                    // format was.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();

                    // The scan broadcast lets gallery apps list the new file without waiting for a
                    // full media rescan.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(outFile));
                    context.sendBroadcast(intent);
                    Toast.makeText(context, "Save Image Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any failure, such as denied storage permission, is only printed, and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
