/*
 * Lists the offsite participants of one event in rv_events. The event id comes from the intent, is
 * passed to DataBaseHelper.geteooffsiteuser, and the result is bound through CommonAdapter using
 * the offsite_user_adapter row layout and the "offsiteuser" key. The toolbar arrow closes the
 * screen.
 */
package com.lorvanix.Activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log

import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper
import kotlinx.android.synthetic.main.faq_activity.*

class OffsiteUserForEvent: CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)
        tv_title_toolbar.text = "Participants"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener { finish() }
        // Here the "model" extra carries the event id string, not a serialized model.
        val id = intent.getStringExtra("model")
        Log.e("idoff",id)
        rv_events!!.layoutManager = LinearLayoutManager(this)
        val commonAdapter = CommonAdapter(this, DataBaseHelper.geteooffsiteuser(this, id), R.layout.offsite_user_adapter, "offsiteuser", null, null, null)
        rv_events!!.adapter = commonAdapter
    }
}
