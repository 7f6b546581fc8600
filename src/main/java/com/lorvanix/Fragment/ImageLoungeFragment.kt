/*
 * Shows one image, taken from the "map_image" column of the first row of the "tie_rr_lounge"
 * table, loaded with Glide. newInstance builds the fragment and stores a position in its arguments
 * bundle.
 */
package com.lorvanix.Fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.R
import com.lorvanix.databaselibrary.DataBaseHelper

class ImageLoungeFragment : Fragment() {

    companion object {
        private var ARG_POSITION = "position"
        /**
         * Passing the position through setArguments rather than a constructor lets the framework
         * restore it when it recreates the fragment.
         */
        fun newInstance(position: Int): ImageLoungeFragment {
            val f = ImageLoungeFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.setArguments(b)
            return f
        }
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.imageloungefragment, container, false)
        // Elevation is set through ViewCompat so the call also works on API levels without view
        // elevation.
        ViewCompat.setElevation(rootView, 50f)
        var iv_dis = rootView!!.findViewById<ImageView>(R.id.iv_sbout)
        var view = rootView.findViewById<TextView>(R.id.tv_about)
        var cursor = DataBaseHelper.getalldata(activity, "tie_rr_lounge", false)
        // An empty table, as before the first sync, gives no image.
        var image = if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex("map_image")) else null
        Log.e("mapurl", image.toString())


        // When there is no row, Glide is not called, and the ImageView keeps whatever the layout
        // gives it.
        if (image != null) {
            try {

                // The placeholder shows until the bitmap is ready. DiskCacheStrategy.ALL keeps
                // both the source and the resized image on disk. Any exception thrown while
                // starting the load is ignored.
                Glide.with(activity)
                        .load(image)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.logo_login)
                        .into(iv_dis)
            } catch (e: Exception) {

            }

        }
        return rootView
    }
}
