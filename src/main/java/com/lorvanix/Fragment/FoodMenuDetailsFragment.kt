/*
 * Shows one tab's lunch menu as HTML in a WebView, with a radio group that switches between veg
 * and non-veg content. newInstance puts the tab position in the arguments Bundle. onCreateView
 * reads it back, turns it into a LIKE date pattern and asks DataBaseHelper.getFoodDate for "lunch"
 * rows. It copies the meal, nonveg and veg columns of the first row into fields, then shows either
 * the menu layout or the no-food message, depending on whether the veg HTML is empty. Later, the
 * radio listener reloads the WebView from those stored strings and swaps the highlight colours of
 * the two buttons.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lorvanix.R
import com.lorvanix.Utils.UtilClass
import com.lorvanix.Utils.customdate.DateTimeUtils
import com.lorvanix.databaselibrary.DataBaseHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("ValidFragment")
class FoodMenuDetailsFragment : Fragment() {


    private var position: Int = 0
    /**
     * Reset to "" before the query, so it stays empty when no row matches, and that empty value
     * selects the no-food view.
     */
    lateinit var vegdata: String
    /**
     * Assigned only from the first matching row, together with mealname and vegdata.
     */
    lateinit var nondata: String
    lateinit var mealname: String
    internal var tv_food_menus: TextView? = null
    internal var wv: WebView? = null


    override fun onResume() {
        super.onResume()
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.foodmenufragment, container, false)
        ViewCompat.setElevation(rootView, 50f)
        tv_food_menus = rootView.findViewById<View>(R.id.tv_food_menus) as TextView?
        wv = rootView.findViewById(R.id.wv)
        val radiogrp = rootView.findViewById<RadioGroup>(R.id.radioGroup)
        val radioveg = rootView.findViewById<View>(R.id.radioButtonveg) as RadioButton
        val radiovegnon = rootView.findViewById<RadioButton>(R.id.radioButtonnonveg)
        val tv_no_food = rootView.findViewById<TextView>(R.id.tv_nofood)
        val ll_foodmenu=  rootView.findViewById<LinearLayout>(R.id.ll_foodmenu)

        // SQL LIKE pattern matching the menu date of the selected tab
        var dateC="%3/9/18%"

         // Positions 0, 1 and 2 each pick their own pattern; any other value keeps the default
         // pattern set above.
         position = arguments.getInt(ARG_POSITION)

        if(position==0)
        {
            dateC="%3/09/18%";
        }else if(position==1)
        {
            dateC="%3/10/18%";
        }else if(position==2)
        {
            dateC="%3/11/18%";
        }

        val c: Date = Calendar.getInstance().time
        println("Current time => $c")

        val df = SimpleDateFormat("MM/dd/yy")
        df.format(c)
        DateTimeUtils.getTimeAgo(context, Date())
        vegdata=""


        val cursor = DataBaseHelper.getFoodDate(activity, dateC, "lunch")
        // Only the first row of the cursor is read and any later matches are ignored; the cursor
        // is closed afterwards whether or not a row was found.
        if (cursor.moveToFirst()) {


            // The time_start and time_end strings must match MM/dd/yy hh:mm, or parse throws
            // ParseException out of onCreateView.
            val currentTimeDate = SimpleDateFormat("MM/dd/yy hh:mm")

            val from_time = cursor.getString(cursor.getColumnIndex("time_start"))
            val to_time = cursor.getString(cursor.getColumnIndex("time_end"))
            UtilClass.compareDatesByCompareToNas(currentTimeDate.parse(from_time), currentTimeDate.parse(to_time))

            mealname = cursor.getString(cursor.getColumnIndex("meal"))
            nondata = cursor.getString(cursor.getColumnIndex("nonveg"))
            vegdata = cursor.getString(cursor.getColumnIndex("veg"))

        }
        cursor.close()

        // The check looks only at the veg HTML, so an empty veg string hides the menu even when
        // nonveg has content.
        if(vegdata=="")
        {
            ll_foodmenu.visibility= View.GONE
            tv_no_food.visibility= View.VISIBLE
        }else
        {
            tv_no_food.visibility= View.GONE
            ll_foodmenu.visibility= View.VISIBLE
        }

        // Veg content is loaded and highlighted first, the same state the veg branch of the
        // listener sets.
        radioveg.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        // A wide viewport together with overview mode makes the WebView zoom out, so the page
        // width fits the screen.
        wv!!.settings.useWideViewPort = true
        wv!!.settings.loadWithOverviewMode =true
        wv!!.loadData(vegdata, "text/html; charset=utf-8", "UTF-8")

        // Each branch loads its HTML and swaps colorPrimary and textcolorprofile between the two
        // buttons; an exception inside a branch is caught and ignored, which leaves the earlier
        // content and colours in place.
        radiogrp.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButtonveg -> {
                    try {
                        wv!!.loadData(vegdata, "text/html; charset=utf-8", "UTF-8")
                        radioveg.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                        radiovegnon.setTextColor(ContextCompat.getColor(activity, R.color.textcolorprofile))
                    } catch (e: Exception) {

                    }

                }
                R.id.radioButtonnonveg -> {
                    try {
                        wv!!.loadData(nondata, "text/html; charset=utf-8", "UTF-8")
                        radiovegnon.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                        radioveg.setTextColor(ContextCompat.getColor(activity, R.color.textcolorprofile))
                    } catch (e: Exception) {

                    }

                }
            }
        }





        return rootView
    }

    companion object {
        private val ARG_POSITION = "position"
        /**
         * The position travels in the arguments Bundle rather than a constructor parameter, so the
         * system keeps it when it recreates the fragment.
         */
        fun newInstance(position: Int): FoodMenuDetailsFragment {
            val f = FoodMenuDetailsFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.setArguments(b)
            return f
        }
    }

}
