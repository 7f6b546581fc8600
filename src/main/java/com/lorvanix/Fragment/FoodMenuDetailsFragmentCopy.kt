/*
 * Shows one day's lunch or dinner menu as HTML in a WebView, with a radio toggle between the veg
 * and non-veg versions. newInstance stores a position in the arguments, and onCreateView turns
 * that position into a query pattern. onCreateView then loads lunch through getData and wires up
 * the lunch/dinner labels and the radio group. getData queries DataBaseHelper.getFoodDate,
 * switches between the menu layout and the no-food notice, and caches both HTML strings in fields
 * that the radio listener loads later.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.graphics.Color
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
import com.lorvanix.databaselibrary.DataBaseHelper

@SuppressLint("ValidFragment")
class FoodMenuDetailsFragmentCopy : Fragment() {

    /**
     * Tab index read from the arguments bundle; only the values 0, 1 and 2 change the query
     * pattern.
     */
    private var position : Int = 0
    internal var tv_food_menus: TextView? = null
    internal var wv: WebView?=null

    lateinit var radiogrp:RadioGroup

    lateinit var mealname: String

    /**
     * Both HTML strings are assigned only when a query returns a row, so the radio listener reads
     * them only after such a query.
     */
    lateinit var nondata : String
    lateinit var vegdata : String

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.foodmenufragment, container, false)
        ViewCompat.setElevation(rootView, 50.0f)

        tv_food_menus = rootView!!.findViewById<TextView>(R.id.tv_food_menus)
        wv = rootView.findViewById<WebView>(R.id.wv)

        radiogrp = rootView.findViewById<RadioGroup>(R.id.radioGroup)

        val radioveg = rootView.findViewById(R.id.radioButtonveg) as RadioButton
        val radiovegnon = rootView.findViewById<RadioButton>(R.id.radioButtonnonveg)

        val tv_no_food = rootView.findViewById<TextView>(R.id.tv_nofood)
        val layout = rootView.findViewById<LinearLayout>(R.id.ll_foodmenu)

        val txtLunch = rootView.findViewById<TextView>(R.id.txtLunch)
        val txtDinner = rootView.findViewById<TextView>(R.id.txtDinner)

        // Percent-wrapped pattern passed to getFoodDate; a position outside 0 to 2 keeps this
        // initial value.
        var date = "%3/9/18%"

        // Relies on the arguments that newInstance sets; a fragment built without them has no
        // bundle to read.
        position = arguments.getInt(ARG_POSITION)

        when(position)
        {
            0 -> date = "%3/09/18%"
            1 -> date = "%3/10/18%"
            2 -> date = "%3/11/18%"
        }

        // Lunch is the default meal, which matches the highlighted label colours set just below.
        getData(date,"lunch",rootView)

        // The selected label is drawn with the filled colour and the other with the inverted
        // colours; both click listeners repeat this swap.
        txtLunch.setBackgroundColor(Color.parseColor("#ea3f8c"))
        txtLunch.setTextColor(Color.parseColor("#ffffff"))
        txtDinner.setBackgroundColor(Color.parseColor("#ffffff"))
        txtDinner.setTextColor(Color.parseColor("#ea3f8c"))

        txtLunch.setOnClickListener {

            txtLunch.setBackgroundColor(Color.parseColor("#ea3f8c"))
            txtLunch.setTextColor(Color.parseColor("#ffffff"))
            txtDinner.setBackgroundColor(Color.parseColor("#ffffff"))
            txtDinner.setTextColor(Color.parseColor("#ea3f8c"))

            // Re-queries take the day from FoodMenuTabFragment.date_position, not from this
            // fragment's position; the !! throws if that value is null.
            when(FoodMenuTabFragment.date_position!!)
            {
                0 -> date = "%3/09/18%"
                1 -> date = "%3/10/18%"
                2 -> date = "%3/11/18%"
            }

            getData(date,"lunch",rootView)


            val websettings = wv!!.getSettings()
            websettings.domStorageEnabled = true

        }

        // Same as the lunch listener but queries the dinner meal and highlights the dinner label
        // instead.
        txtDinner.setOnClickListener {

            txtLunch.setBackgroundColor(Color.parseColor("#ffffff"))
            txtLunch.setTextColor(Color.parseColor("#ea3f8c"))
            txtDinner.setBackgroundColor(Color.parseColor("#ea3f8c"))
            txtDinner.setTextColor(Color.parseColor("#ffffff"))

            when(FoodMenuTabFragment.date_position!!)
            {
                0 -> date = "%3/09/18%"
                1 -> date = "%3/10/18%"
                2 -> date = "%3/11/18%"
            }

            getData(date,"dinner",rootView)

        }

        // Veg starts highlighted, matching getData, which checks the veg button after loading a
        // menu.
        radioveg.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        wv!!.settings.setUseWideViewPort(true)
        wv!!.settings.setLoadWithOverviewMode(true)
        var websettings = wv!!.getSettings()
        websettings.domStorageEnabled = true
        // Switching options loads the cached HTML for that option with no new query and recolours
        // both buttons so the checked one stands out.
        radiogrp.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, optionId ->
                    when (optionId) {

                        R.id.radioButtonveg -> {
                            wv!!.settings.domStorageEnabled = true
                            wv!!.reload()
                            wv!!.loadDataWithBaseURL(null, vegdata, "text/html; charset=utf-8", "UTF-8", null)

                            radioveg.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                            radiovegnon.setTextColor(ContextCompat.getColor(activity, R.color.textcolorprofile))

                        }

                        R.id.radioButtonnonveg -> {
                            wv!!.settings.domStorageEnabled = true
                            wv!!.reload()
                            wv!!.loadDataWithBaseURL(null, nondata, "text/html; charset=utf-8", "UTF-8", null)

                            radiovegnon.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                            radioveg.setTextColor(ContextCompat.getColor(activity, R.color.textcolorprofile))

                        }
                        else -> {
                        }
                    }
                })

        return rootView
    }

    /**
     * Queries one meal for the given pattern and refreshes the view; every failure is caught and
     * only printed, so the previous content stays on screen.
     */
    fun getData(date: String, meal: String,rootView : View) {

        try {
            // The cursor's row count decides visibility: with 0 rows the notice shows and the menu
            // layout hides, with 1 or more the reverse.
            val c = DataBaseHelper.getFoodDate(activity, date ,meal)
            // A meal without a menu shows the no-food notice instead of the menu.
            rootView.findViewById<TextView>(R.id.tv_nofood).visibility = if (c.count == 0) View.VISIBLE else View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_foodmenu).visibility = if (c.count == 0) View.GONE else View.VISIBLE
            // Only the first row is read; with no rows the cached HTML and the radio state are
            // left unchanged.
            if (c.moveToFirst()) {

                mealname = c.getString(c.getColumnIndex("meal"))
                nondata = c.getString(c.getColumnIndex("nonveg"))
                vegdata = c.getString(c.getColumnIndex("veg"))

                wv!!.settings.setUseWideViewPort(true)
                wv!!.settings.setLoadWithOverviewMode(true)
                var websettings = wv!!.getSettings()
                websettings.domStorageEnabled = true

                wv!!.reload()
                wv!!.loadDataWithBaseURL(null, vegdata, "text/html; charset=utf-8", "UTF-8", null)

                var selectedId = radiogrp.checkedRadioButtonId;
                // find the radiobutton by returned id
                var radioButton = rootView.findViewById(selectedId) as RadioButton;
                // Resetting to veg keeps the toggle in step with the veg HTML loaded on a new
                // query, whatever option was checked before.
                var radioveg = rootView.findViewById(R.id.radioButtonveg) as RadioButton;
                radioveg.setChecked(true)

                wv!!.settings.domStorageEnabled = true
                wv!!.reload()
                wv!!.loadDataWithBaseURL(null, vegdata, "text/html; charset=utf-8", "UTF-8", null)


            }

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

    }

    companion object {

        /**
         * Bundle key shared by newInstance when writing and onCreateView when reading.
         */
        private var ARG_POSITION: String = "position"

        /**
         * Wraps the position in the arguments bundle so onCreateView can read it back through
         * ARG_POSITION.
         */
        fun newInstance(position: Int ): FoodMenuDetailsFragmentCopy {
            val f = FoodMenuDetailsFragmentCopy()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.arguments = b
            return f
        }
    }
}
