package kotlinx.android.synthetic.main.activity_exhibitors

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.lorvanix.R

/**
 * View accessors of layout activity_exhibitors, written as code in place of the Kotlin Android Extensions
 * plugin: one per id that the importing activity uses.
 */
val Activity.tv_title_toolbar: TextView get() = findViewById(R.id.tv_title_toolbar)
val Activity.nav_open_img: ImageView get() = findViewById(R.id.nav_open_img)
val Activity.tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
val Activity.tv_web: TextView get() = findViewById(R.id.tv_web)
val Activity.tv_description: TextView get() = findViewById(R.id.tv_description)
val Activity.iv_user_image: ImageView get() = findViewById(R.id.iv_user_image)
