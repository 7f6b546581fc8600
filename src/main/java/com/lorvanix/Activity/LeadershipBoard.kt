/*
 * Shows a leaderboard list inside the shared faq_activity layout, with the toolbar title set to
 * "Leaderboard". The toolbar's navigation icon becomes a back arrow that finishes the screen. A
 * vertical RecyclerView lists the rows returned by DataBaseHelper.getleadershipboard, bound by
 * CommonAdapter with the leadership_user_adapter row layout.
 */
package com.lorvanix.Activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper

class LeadershipBoard : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).setText("Leaderboard")
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener { finish() }

        // A layout manager has to be set before the RecyclerView can lay out any rows from the
        // adapter.
        findViewById<RecyclerView>(R.id.rv_events).layoutManager = LinearLayoutManager(this@LeadershipBoard)
        val userboardadapter = CommonAdapter(this@LeadershipBoard, DataBaseHelper.getleadershipboard(this), R.layout.leadership_user_adapter, "leadershipuser", null, null, null, 2)
        findViewById<RecyclerView>(R.id.rv_events).adapter = userboardadapter
        val dividerItemDecoration = DividerItemDecoration(findViewById<RecyclerView>(R.id.rv_events).getContext(), DividerItemDecoration.VERTICAL)
        // Replaces the default divider with the custom_divider drawable, which is drawn between
        // the rows of the vertical list.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(baseContext, R.drawable.custom_divider))
        findViewById<RecyclerView>(R.id.rv_events).addItemDecoration(dividerItemDecoration)
    }


}
