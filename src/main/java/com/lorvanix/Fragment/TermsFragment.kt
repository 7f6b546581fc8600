/*
 * Shows a fixed terms-and-conditions text in a WebView and adjusts toolbar views that the host
 * passes in through the constructor. onCreateView inflates the layout and hands it to init, which
 * hides the submit button and loads the text as HTML. Each time the fragment returns to the
 * foreground, onResume sets the toolbar title and chooses which icons show.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.lorvanix.R

/**
 * The annotation silences lint's check against fragments with constructor arguments, which this
 * class uses to receive the toolbar views.
 */
@SuppressLint("ValidFragment")
class TermsFragment(var title_toolabar : TextView,var search_view_:MaterialSearchView,var iv_search_:ImageView,var iv_menu_notification_:ImageView,var iv_menu_arrow_:ImageView) : Fragment() {
    private var position: Int = 0

    /**
     * Stays null until init runs from onCreateView.
     */
    internal var wv_data:WebView?=null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val rootView = inflater!!.inflate(R.layout.fragment_termsandcondition, container, false)
        init(rootView)
        return rootView
    }

    fun init(rootView: View) {
        // Lifts the whole page above sibling views; the value is in pixels.
        ViewCompat.setElevation(rootView,50f)
        wv_data = rootView.findViewById<View>(R.id.wv_data) as WebView
        (rootView.findViewById<View>(R.id.btn_submit) as Button).visibility = View.GONE



        // Each "\n" becomes a "<br>", so every "\n\n" yields two breaks and spaces out the
        // paragraphs.
        val termsstring = "INDEMNITY \n <br>The User unilaterally agree to indemnify and hold harmless, without objection, the Company, its officers, and anyone connected in any manner to the event.\n\nUSE OF \$500 VOUCHER\nMembers are eligible to use this voucher within 24 months of their join date with EO. It can be used once toward a Global Learning or Regional event that occurs within the above mentioned period. This voucher has a maximum value of USD\$500 and cannot be combined with any other EO Global Event Vouchers. \n\nThis voucher must be redeemed by the first day of the event.\n\nThis voucher is non-transferable and can be applied to member registration fees only.\n\nHaving the voucher does not guarantee a registration space at any EO Global event.\n\nThe registrations are allocated on a first come, first served basis. In the case of a sold out event, EO will not reserve space for members who wish to redeem their voucher.\n\nREPORTING\nYou may report any posts or raise any issues with the concerned RIE team expert."
        // newlines become HTML line breaks for the WebView
         wv_data!!.loadData(termsstring.replace("\n", "<br>"), "text/html; charset=utf-8", "UTF-8")

    }

    /**
     * Runs on every resume, so the toolbar is reset even after another fragment has changed it.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility=View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        // The title is set after the visibility changes, and the title view is left visible.
        title_toolabar.setText("T&C")

    }



    }
