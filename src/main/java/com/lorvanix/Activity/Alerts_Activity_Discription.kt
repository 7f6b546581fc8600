/*
 * Shows a single notification passed in through the launching Intent's extras "subject", "created"
 * and "message". The toolbar's back image closes the screen, and a bad timestamp leaves only the
 * time view unset.
 */
package com.lorvanix.Activity

import android.os.Bundle
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass
import kotlinx.android.synthetic.main.alert_discription.*

class Alerts_Activity_Discription : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_discription)

        // Reads straight from the Intent, so the layout's text is replaced by whatever the caller
        // sent, even if that is null.
        tv_title.setText(getIntent().getStringExtra("subject"))
        try {
            // "created" holds "<date> <time>"
            var parts = getIntent().getStringExtra("created").split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A "created" with no space gives one part, so parts[1] throws and the catch leaves
            // tv_time untouched; a null extra fails the same way at split.
            tv_time.setText(UtilClass.gettodaytomorrw(parts[0]) + " " + parts[1]+" Hrs")
        }catch (e : Exception){
            e.printStackTrace()
        }
        tv_description.setText(getIntent().getStringExtra("message"))

        tv_title_toolbar.setText("Notification")
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
    }

}
