package kotlinx.android.synthetic.main.dress_code

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.lorvanix.R

/**
 * View accessors of layout dress_code, written as code in place of the Kotlin Android Extensions
 * plugin: one per id that the importing activity uses.
 */
val Activity.tv_title_toolbar: TextView get() = findViewById(R.id.tv_title_toolbar)
val Activity.nav_open_img: ImageView get() = findViewById(R.id.nav_open_img)
val Activity.ev_dresscode: WebView get() = findViewById(R.id.ev_dresscode)
