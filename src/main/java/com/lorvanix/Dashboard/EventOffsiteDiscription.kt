/*
 * Shows an offsite item's long description, whose name is the toolbar title, from the OffsiteModel
 * passed as the "model" extra. The same HTML is rendered twice: as styled text in a scrollable
 * TextView and as a page in a WebView. The booking button opens OffsiteUserForEvent for this item.
 */
package com.lorvanix.Dashboard

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.widget.Button

import com.lorvanix.Activity.OffsiteUserForEvent
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.model.OffsiteModel

import android.webkit.WebView
import android.widget.ImageView

class EventOffsiteDiscription : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_termsandcondition)


        var model = intent.getSerializableExtra("model") as OffsiteModel
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text = model.name
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener { finish() }

        // The scrolling movement method and the 12-line cap make the TextView scroll its own text
        // when the description is longer than twelve lines.
        findViewById<TextViewRegular>(R.id.tv_terms).setMovementMethod(ScrollingMovementMethod())
        findViewById<TextViewRegular>(R.id.tv_terms).setMaxLines(12)

        // Html.fromHtml with a mode flag exists from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<TextViewRegular>(R.id.tv_terms).text = Html.fromHtml(model.long_desc, Html.FROM_HTML_MODE_COMPACT) // for 24 api and more
        } else {
            findViewById<TextViewRegular>(R.id.tv_terms).text = Html.fromHtml(model.long_desc) // or for older api
        }



        // The WebView gets the raw HTML string directly, declared as UTF-8.
        findViewById<WebView>(R.id.wv_data).loadData(model.long_desc, "text/html; charset=utf-8", "UTF-8")


        findViewById<Button>(R.id.btnbookedby).setOnClickListener {
            val intent = Intent(this, OffsiteUserForEvent::class.java)
            // Only model.id is sent, under the key "model", so the receiving activity must read
            // that key as the id's type, not as an OffsiteModel.
            intent.putExtra("model",model.id)
            startActivity(intent)
        }
    }
}
