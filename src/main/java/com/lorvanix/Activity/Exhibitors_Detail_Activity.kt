/*
 * Shows one exhibitor's profile from the ExhibitorsModel passed as the Serializable extra "model".
 * It fills the name, website and HTML-converted description, then loads the logo URL with Glide
 * when it is not blank.
 */
package com.lorvanix.Activity

import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass
import com.lorvanix.model.ExhibitorsModel
import kotlinx.android.synthetic.main.activity_exhibitors.*

class Exhibitors_Detail_Activity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exhibitors)
        // Requires the caller to put an ExhibitorsModel under "model"; a missing or differently
        // typed extra makes this cast throw before anything is shown.
        var itm = getIntent().getSerializableExtra("model") as ExhibitorsModel

        tv_title_toolbar.setText("Exhibitor Profile")
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener { finish() }

        tv_user_name.text = itm.person_name
        tv_web.text = itm.website
        // The description is stored as markup, so it goes through UtilClass.fromHtml rather than
        // being set as plain text.
        tv_description.text = UtilClass.fromHtml(itm.description)

        try {
            var imgaeurl = itm.logo
            // The trim drops every character up to a space, so a logo of "   " counts as empty and
            // the layout's default image stays.
            if (imgaeurl != null && imgaeurl!!.trim { it <= ' ' } != "") {
                // DiskCacheStrategy.ALL keeps both the source and the resized bitmap on disk, so
                // reopening a profile can skip the download.
                Glide.with(this).load(imgaeurl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_user_image)
            }
        } catch (e: Exception) {
            // logo loading failures are ignored
        }
    }
}
