package kotlinx.android.synthetic.main.offerdisription

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.lorvanix.R

/**
 * View accessors of layout offerdisription, written as code in place of the Kotlin Android Extensions
 * plugin: one per id that the importing activity uses.
 */
val Activity.tv_title_toolbar: TextView get() = findViewById(R.id.tv_title_toolbar)
val Activity.nav_open_img: ImageView get() = findViewById(R.id.nav_open_img)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_url: TextView get() = findViewById(R.id.tv_url)
val Activity.tv_description: TextView get() = findViewById(R.id.tv_description)
val Activity.iv_offer: ImageView get() = findViewById(R.id.iv_offer)
