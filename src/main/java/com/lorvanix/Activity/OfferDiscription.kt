/*
 * Shows the details of one offer: title, sponsor, URL, HTML description and image. The offer
 * normally arrives as a serialized OfferModel in the "model" extra. If reading or showing it
 * throws, the catch block loads the same fields for the "id" extra from a DataBaseHelper cursor
 * instead. Either way, the toolbar arrow closes the screen.
 */
package com.lorvanix.Activity

import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.model.OfferModel
import kotlinx.android.synthetic.main.offerdisription.*

class OfferDiscription : CommonActivity() {

    lateinit var offer: OfferModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offerdisription)
        try {
            // A missing or non-OfferModel extra makes this cast throw, which sends control to the
            // database fallback below.
            offer = intent.getSerializableExtra("model") as OfferModel
            tv_title_toolbar.text = offer.title
            tv_title.text = offer.sponsor_name
            tv_url.text = offer.url
            tv_description.text = UtilClass.fromHtml(offer.description)

            // The image load has its own try, so a Glide failure does not trigger the database
            // path after the text is already shown.
            try {
                if (offer.getImage() != null)
                    if (offer.getImage().trim { it <= ' ' } != "")
                        Glide.with(this@OfferDiscription).load(offer.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(iv_offer)
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            // No usable model was passed, so read the offer from the database
            var imageurl: String? = null
            try {
                val cur = DataBaseHelper.getOffer(this, true, intent.getStringExtra("id"))
                cur.moveToFirst()
                tv_title_toolbar.text = cur.getString(cur.getColumnIndex("title"))
                val sponsor_name = cur.getString(cur.getColumnIndex("sponsor_name"))
                var fullname = ""
                // Capitalizes each word and skips the empty pieces left by double spaces, so "acme
                // shoes" becomes " Acme Shoes" with a leading space.
                for (s in sponsor_name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                    if (s != "")
                        fullname += " " + s.substring(0, 1).toUpperCase() + s.substring(1)
                }
                tv_title.text = fullname
                tv_url.text = cur.getString(cur.getColumnIndex("url"))
                tv_description.text = UtilClass.fromHtml(cur.getString(cur.getColumnIndex("description")))
                // imageurl is set only after every text field succeeded, so any earlier cursor
                // failure leaves it null and the image load is skipped.
                imageurl = cur.getString(cur.getColumnIndex("image"))
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

            try {
                if (imageurl != null)
                    if (imageurl.trim { it <= ' ' } != "")
                        // Unlike the model path, this load center-crops the bitmap.
                        Glide.with(this@OfferDiscription).load(imageurl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.app_icon).into(iv_offer)
            } catch (e1: Exception) {
            }
        }

        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener { finish() }
    }
}
