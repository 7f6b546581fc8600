package kotlinx.android.synthetic.main.activity_dash_board

import android.app.Activity
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.widget.ImageView
import android.widget.TextView

import com.lorvanix.R

/**
 * View accessors of layout activity_dash_board, written as code in place of the Kotlin Android Extensions
 * plugin: one per id that the importing activity uses.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.nav_view: NavigationView get() = findViewById(R.id.nav_view)
val Activity.nav_open_img: ImageView get() = findViewById(R.id.nav_open_img)
val Activity.iv_menu_arrow: ImageView get() = findViewById(R.id.iv_menu_arrow)
val Activity.badge_notification_1: TextView get() = findViewById(R.id.badge_notification_1)
val Activity.badge_notification_2: TextView get() = findViewById(R.id.badge_notification_2)
