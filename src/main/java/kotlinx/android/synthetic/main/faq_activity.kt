package kotlinx.android.synthetic.main.faq_activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.lorvanix.R

/**
 * View accessors of layout faq_activity, written as code in place of the Kotlin Android Extensions
 * plugin: one per id that the importing activity uses.
 */
val Activity.tv_title_toolbar: TextView get() = findViewById(R.id.tv_title_toolbar)
val Activity.nav_open_img: ImageView get() = findViewById(R.id.nav_open_img)
val Activity.rv_events: RecyclerView get() = findViewById(R.id.rv_events)
