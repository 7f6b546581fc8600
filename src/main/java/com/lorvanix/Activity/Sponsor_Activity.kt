/*
 * Shows a sponsor's profile from the SponsorsModel passed as the "model" intent extra. The toolbar
 * back icon closes the screen. The company name, URL and HTML-rendered description fill the text
 * views, and Glide loads the logo into the profile image.
 */
package com.lorvanix.Activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass
import com.lorvanix.model.SponsorsModel

class Sponsor_Activity : CommonActivity() {

    lateinit var sponsormodel: SponsorsModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sponsor)

        // The cast throws if the extra is missing or of another type, so the lateinit field is
        // always set here before any read.
        sponsormodel = this.intent.getSerializableExtra("model") as SponsorsModel

        Log.e("tag",sponsormodel.description)

        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text="Sponsor Profile"
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener { finish() }

        findViewById<TextViewRegular>(R.id.tv_user_name).text=sponsormodel.company_name
        findViewById<TextViewRegular>(R.id.tv_designation).text=sponsormodel.url
        findViewById<TextViewRegular>(R.id.tv_description).text= UtilClass.fromHtml(sponsormodel.description)

        try {
              // The logo is loaded only when it is non-null and not blank after trimming;
              // otherwise the image view keeps its layout default.
              if (sponsormodel.logo != null) {
                    if (sponsormodel.logo.trim().toString()!="") {
                        // Any exception from building this Glide request is caught below and
                        // ignored, so a bad logo does not stop the rest of the screen.
                        Glide.with(this).load(sponsormodel.logo).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(findViewById<ImageView>(R.id.iv_user_image))
                    }
                }

        }catch (e:Exception){ }

    }
}
