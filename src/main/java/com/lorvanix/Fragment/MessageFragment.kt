/*
 * Runs as an activity that lists message groups read from the local database. onCreate only sets
 * the layout. onResume does the rest each time the screen comes to the front: it sets the toolbar
 * title and back button, queries DataBaseHelper.getMessageGroup, and either binds the rows to a
 * RecyclerView through CommonAdapter or shows the tv_message placeholder. Because the query runs
 * on every resume, the list picks up changes stored while the screen was paused.
 */
package com.lorvanix.Fragment

import android.database.Cursor
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper

class MessageFragment : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_layout_header)
    }

    override fun onResume() {
        super.onResume()
        (findViewById(R.id.tv_title_toolbar) as TextViewRegular).text = "Message"

        (findViewById(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById(R.id.nav_open_img) as ImageView).setOnClickListener {
            // The back icon closes this screen and returns to the one beneath it.
            finish()
        }

        val messagecursor: Cursor

        // A new cursor is fetched on each resume, and the adapter below is rebuilt around it.
        messagecursor = DataBaseHelper.getMessageGroup(this)


        // Messages show the list and hide tv_message; an empty cursor does the reverse.
        if (messagecursor.count > 0) {
            (findViewById(R.id.tv_message) as TextViewRegular).visibility = View.GONE
            (findViewById(R.id.rv_events) as RecyclerView).visibility = View.VISIBLE
            (findViewById(R.id.rv_events) as RecyclerView).layoutManager = LinearLayoutManager(this)

            // Each cursor row is bound with the rie_message layout; the tag and the null arguments
            // are passed to CommonAdapter as they stand.
            val adapter = CommonAdapter(this, messagecursor, R.layout.rie_message, "message_adapter", null, null, null)

            (findViewById(R.id.rv_events) as RecyclerView).adapter = adapter

            // The divider is vertical, uses the list's own context, and its drawable is replaced
            // by custom_divider.
            val mDividerItemDecoration = DividerItemDecoration(findViewById<View>(R.id.rv_events).context, DividerItemDecoration.VERTICAL)
            mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(baseContext, R.drawable.custom_divider))
            // Added once; the screen keeps it across resumes.
            if ((findViewById(R.id.rv_events) as RecyclerView).itemDecorationCount == 0)
                (findViewById(R.id.rv_events) as RecyclerView).addItemDecoration(mDividerItemDecoration)
        } else {
            (findViewById(R.id.tv_message) as TextViewRegular).visibility = View.VISIBLE
            (findViewById(R.id.rv_events) as RecyclerView).visibility = View.GONE

        }
    }
}
