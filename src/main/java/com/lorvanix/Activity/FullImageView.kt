package com.lorvanix.Activity

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass

import java.io.File

/**
 * Shows one picture at full size. The "model" extra is its URL or a local file path.
 */
class FullImageView : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.full_image_view)

        val nav_open_img = findViewById<ImageView>(R.id.nav_open_img)
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener { finish() }

        val iv_full_image = findViewById<ImageView>(R.id.iv_full_image)
        val image = intent.getStringExtra("model")
        try {
            // A missing or blank extra leaves the screen empty.
            if (image != null && image.trim { it <= ' ' } != "") {
                val uri: Uri
                if (UtilClass.checkURL(image)) {
                    uri = Uri.parse(image.replace(" ", "%20"))
                } else {
                    uri = Uri.fromFile(File(image))
                }
                Glide.with(this).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_icon).into(iv_full_image)
            }
        } catch (e: Exception) {
            // a picture that cannot be loaded leaves the screen empty
        }
    }
}
