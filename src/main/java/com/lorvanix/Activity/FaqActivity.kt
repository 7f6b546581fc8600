/*
 * Shows the FAQ screen: a toolbar with a back arrow that finishes the activity, and a vertical
 * list built from DataBaseHelper.getalldata for "tie_all_faq" and bound through CommonAdapter with
 * the faq_adapter layout.
 */
package com.lorvanix.Activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper

class FaqActivity : CommonActivity() {

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)
        (findViewById(R.id.tv_title_toolbar) as TextViewRegular).text = "F & Q"
        (findViewById(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById(R.id.nav_open_img) as ImageView).setOnClickListener(View.OnClickListener {
            finish()
        })
        (findViewById(R.id.rv_events) as RecyclerView).layoutManager = LinearLayoutManager(this)
        // The cursor is read only once, here, so rows added to the table later appear only when
        // the activity is created again.
        val common: CommonAdapter = CommonAdapter(this, DataBaseHelper.getalldata(this, "tie_all_faq", true),R.layout.faq_adapter,"faq",null,null,null)
        (findViewById(R.id.rv_events) as RecyclerView).adapter = common
    }
}
