/*
 * Shows the lounge's about screen. A factory builds the fragment with a position argument.
 * onCreateView reads the first row of the local tie_rr_lounge table, shows its about_detail column
 * as HTML text, and loads its about_image value into the image view through Glide.
 */
package com.lorvanix.Fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.R
import com.lorvanix.databaselibrary.DataBaseHelper

class AboutLoungeFragment : Fragment() {

    companion object {
        private var ARG_POSITION = "position"
        /**
         * Builds the fragment with the position saved in its arguments Bundle under the "position"
         * key, so the framework keeps the value when it recreates the fragment.
         */
        fun newInstance(position: Int): AboutLoungeFragment {
            val f = AboutLoungeFragment()
            // Supply index input as an argument.
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.setArguments(b)
            return f
        }
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater!!.inflate(R.layout.aboutloungefragment, container, false)
        ViewCompat.setElevation(rootView, 50f)
        var iv_dis=rootView!!.findViewById<ImageView>(R.id.iv_sbout)
        var tv_dis=rootView.findViewById<TextView>(R.id.tv_about)
        var cursos = DataBaseHelper.getalldata(activity as Context, "tie_rr_lounge", false)
        // Only the first row of tie_rr_lounge is read for the text and the image. An empty table,
        // as before the first sync, gives no text and no image.
        val found = cursos.moveToFirst()
        // The fallback keeps the HTML parser's input non-null when the table has no rows.
        var about= if (found) cursos.getString(cursos.getColumnIndex("about_detail")) else ""
        var image= if (found) cursos.getString(cursos.getColumnIndex("about_image")) else null
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 on, and older
        // releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_dis.text=Html.fromHtml(about, Html.FROM_HTML_MODE_COMPACT)
        } else {
            tv_dis.text= Html.fromHtml(about)
        }
        // Glide shows the placeholder drawable until the bitmap arrives and caches it on disk. An
        // exception thrown while starting the load is caught and dropped, so the image view stays
        // as inflated.
        if(image!=null){
            try {
                Glide.with(activity).load(image)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.chehalpa)
                        .into(iv_dis)
            }catch (e: Exception){

            }
        }
        return rootView
    }

}
