/*
 * Shows the terms before login and lets the user continue to LoginActivity only while
 * termsAccepted is true. The toolbar's menu, back, email badge, arrow and notification badge views
 * are all hidden. The text is a fixed string rendered in a WebView.
 */
package com.lorvanix.Dashboard

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.login.LoginActivity

class TermsActivity : CommonActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loginbeforeterms)
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text = "  Terms and Conditions"
        findViewById<ImageView>(R.id.iv_menu_notification).visibility=View.GONE
        // Because the back image is hidden, its finish listener below cannot be reached, which
        // leaves the login button as the only way forward.
        findViewById<ImageView>(R.id.nav_open_img).visibility=View.GONE

        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.badge_layoutEmail).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_menu_arrow).visibility = View.GONE
        findViewById<TextView>(R.id.badge_notification_2).visibility = View.GONE
        // Whether the terms checkbox is ticked
        var termsAccepted = true
        // Keeps termsAccepted in step with the box. The login button reads termsAccepted, not the
        // checkbox.
        findViewById<AppCompatCheckBox>(R.id.checkbox_terms).setOnCheckedChangeListener { buttonView, isChecked ->
            termsAccepted = isChecked
        }
        // "$500" stays literal text, because in a Kotlin string a $ followed by a digit does not
        // start a template.
        val termsstring =
                "INDEMNITY \n" +
                        "The User unilaterally agree to indemnify and hold harmless, without objection, the Company, its officers, and anyone connected in any manner to the event.\n" +
                        "\n" +
                        "USE OF $500 VOUCHER\n" +
                        "Members are eligible to use this voucher within 24 months of their join date with ACME. It can be used once toward a Global Learning or Regional event that occurs within the above mentioned period. This voucher has a maximum value of USD$500 and cannot be combined with any other ACME Global Event Vouchers. \n" +
                        "\n" +
                        "This voucher must be redeemed by the first day of the event.\n" +
                        "\n" +
                        "This voucher is non-transferable and can be applied to member registration fees only.\n" +
                        "\n" +
                        "Having the voucher does not guarantee a registration space at any ACME Global event.\n" +
                        "\n" +
                        "The registrations are allocated on a first come, first served basis. In the case of a sold out event, ACME will not reserve space for members who wish to redeem their voucher.\n" +
                        "\n" +
                        "REPORTING\n" +
                        "You may report any posts or raise any issues with the concerned Contoso team expert."
        // The WebView treats the data as HTML, where plain newlines collapse into spaces, so each
        // "\n" becomes "<br>". A "\n\n" pair therefore becomes two breaks and shows as a blank
        // line between sections.
        findViewById<WebView>(R.id.wv_data).loadData(termsstring.replace("\n","<br>"),"text/html; charset=utf-8", "UTF-8");

        // termsAccepted starts as true and changes only on a checkbox change event, so this button
        // lets the user through unless the box has been unticked.
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            if(termsAccepted) {
                // Calling finish before startActivity drops this screen from the back stack, so
                // Back from the login screen does not return here. The new activity still starts,
                // because finish only schedules the close.
                finish()
                startActivity(Intent(this, LoginActivity::class.java))
            }else{
                // The user stays on this screen until termsAccepted is true.
                Toast.makeText(this, "Please Accept Terms And Conditions", Toast.LENGTH_SHORT).show()
            }
        }



    }
}
