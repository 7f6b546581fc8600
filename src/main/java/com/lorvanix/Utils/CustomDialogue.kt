/*
 * Shows a modal dialog built from the network_error layout, with a title and message supplied by
 * the caller. Both buttons only close it.
 */
package com.lorvanix.Utils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvanix.R

class CustomDialogue {
    companion object{

        fun shoecustomdialoue(context: Context, title: String, message: String) {

            // cancelable(false) keeps the back key and outside touches from dismissing it, and
            // show() returns the dialog so its views can be found.
            val material = MaterialDialog.Builder(context).customView(R.layout.network_error, true).cancelable(false).show()
            val tv_tit = material.findViewById(R.id.tv_tit) as TextView
            val tv_des = material.findViewById(R.id.tv_des) as TextView
            val btncncl = material.findViewById(R.id.cancel) as Button
            val btnretry = material.findViewById(R.id.ok) as Button

            tv_tit.text = title
            tv_des.text = message
            btncncl.setOnClickListener { material.cancel() }
            // The retry button runs no retry and only closes the dialog.
            btnretry.setOnClickListener { material.cancel() }
        }
    }



}
