/*
 * Shows one day's events and offsite entries from the local database in two RecyclerViews, and a
 * radio group switches between them. newInstance stores a page index in the arguments.
 * onCreateView reads that index, picks SQL LIKE date patterns and fills both lists.
 * Pull-to-refresh sends a sync request through UniversalApiResponse with this fragment as the
 * callback. onSucces writes each returned record to the database and rebuilds both adapters from
 * the same pattern fields, so those fields must be set before a refresh can finish.
 */
package com.lorvanix.Fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.lorvanix.Activity.DressCodeActivity
import com.lorvanix.R
import com.lorvanix.Utils.UtilClass
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class EventsDetailFragment : Fragment(), OnResponse {
    /**
     * Only stops the refresh spinner and leaves the lists as they are.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * Proceeds only when "status" equals the string "1". Each Data entry supplies record, table
     * and action to DataBaseHelper.storeData. An empty Data array stores nothing and leaves the
     * adapters untouched. Any parse error is printed and swallowed.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res= response.body().string()
            val obj=JSONObject(res)
            if(obj.getString("status").equals("1"))
            {
                val jsonArr=obj.getJSONArray("Data")
                if(jsonArr.length()>0)
                {
                    // The inclusive range 0..length-1 visits every index once.
                    for(i in 0..jsonArr.length()-1)
                    {
                        val jObj=jsonArr.getJSONObject(i)
                        DataBaseHelper.storeData(activity,jObj.getString("record"),jObj.getString("table"),jObj.getString("action"))
                    }

                    // Requeries with the current pattern fields, so the refreshed lists show the
                    // same day as the first load.
                    val commonAdapter = CommonAdapter(activity, DataBaseHelper.getEventDate(activity, date, dates, date2, dates2), R.layout.events_short_adapter, "events_adapter",null,null,null)
                    rv_event!!.setAdapter(commonAdapter)
                    val comonadap = CommonAdapter(activity, DataBaseHelper.getOffsiteDate(activity, date), R.layout.rie_offsite,"offsite",null,null,null)
                    rv_offsite!!.setAdapter(comonadap)


                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        // This sits outside the try, so the spinner stops even when parsing fails or the status is
        // not "1".
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * Page index from the arguments. It picks the date patterns in onCreateView.
     */
    private var position: Int = 0
    internal var rv_event: RecyclerView?=null
    internal var rv_offsite: RecyclerView?=null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.eventdetailoffsite, container, false)
        ViewCompat.setElevation(rootView, 50f)
        // Reads the index that newInstance put under ARG_POSITION.
        position = arguments.getInt(ARG_POSITION)
        rv_event= rootView!!.findViewById<View>(R.id.rv_event) as RecyclerView
        rv_offsite= rootView.findViewById(R.id.rv_offsite)
        val radiogrp=rootView.findViewById<RadioGroup>(R.id.radioGroup)
        val radioveg=rootView.findViewById<View>(R.id.radioButtonveg) as RadioButton
        val radiovegnon=rootView.findViewById<RadioButton>(R.id.radioButtonnonveg)
        // Highlights the first option before any check, using the same color the listener gives a
        // checked button.
        radioveg.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
         swipeContainer=rootView.findViewById(R.id.swipeContainer)
        swipeContainer!!.setOnRefreshListener {
            // Sends the sync request only while the spinner is showing.
            if (swipeContainer!!.isRefreshing) {
                val method= JSONObject()
                method.put("method","sync_updated_data")
                val data= JSONObject()
                data.put("email",SessionManager.getEmail(activity))
                data.put("user_type",SessionManager.getUserType(activity))
                data.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                // Body sent is
                // {"method":"sync_updated_data","data":{"email","user_type","offline_datetime"}}.
                method.put("data",data)
                Log.e("datarequest",method.toString())

                val apicall= UniversalApiResponse()
                // Inside this lambda `this` is still the fragment, so its onSucces and onError
                // receive the result.
                apicall.apicall(activity,this,method.toString())
            }
        }
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        val tv_dresscode=rootView.findViewById<TextView>(R.id.tv_dresscode)
        tv_dresscode.setOnClickListener {
            startActivity(Intent(activity,DressCodeActivity::class.java))
        }
        rv_event!!.setLayoutManager(LinearLayoutManager(activity))
        // add a divider after each item
        rv_event!!.addItemDecoration(DividerItemDecoration(rv_event!!.getContext(),
                DividerItemDecoration.VERTICAL).apply { setDrawable(ContextCompat.getDrawable(activity,R.drawable.custom_divider)) })


        rv_offsite!!.setLayoutManager(LinearLayoutManager(activity))
        // SQL LIKE patterns selecting the day shown by this page
        when (position) {
            0 ->{
                date="%3/09/18%"
                dates="%03/09/18%"
                date2="%3/09/18%"
                dates2="%03/09/18%"
                            }
            1 ->{
                date="%3/10/18%"
                dates="%03/10/18%"
                date2="%3/10/18%"
                dates2="%03/10/18%"
            }
            // Only this case gives date2/dates2 a different pattern from date/dates. The other
            // cases pass the same pair to getEventDate twice.
            2 ->{
                date="%3/11/18%"
                dates="%03/11/18%"
                date2="%3/12/18%"
                dates2="%03/12/18%"
            }
        }
        // Each pattern pair differs only by a leading zero, so getEventDate gets both spellings of
        // the day.
        val commonAdapter = CommonAdapter(activity, DataBaseHelper.getEventDate(activity, date, dates, date2, dates2), R.layout.events_short_adapter, "events_adapter",null,null,null)
        rv_event!!.setAdapter(commonAdapter)
        // The offsite query takes only the first pattern.
        val comonadap =CommonAdapter(activity, DataBaseHelper.getOffsiteDate(activity, date), R.layout.rie_offsite,"offsite",null,null,null)
        rv_offsite!!.setAdapter(comonadap)
        // The checked id decides which list is visible, and the two buttons swap the primary and
        // profile text colors. Any exception during the swap is ignored.
        radiogrp.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, optionId ->
            when (optionId) {
                R.id.radioButtonveg -> try {
                    rv_event!!.visibility = View.VISIBLE
                    rv_offsite!!.visibility = View.GONE
                    radioveg.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    radiovegnon.setTextColor(ContextCompat.getColor(activity, R.color.textcolorprofile))
                } catch (e: Exception) {
                }
                R.id.radioButtonnonveg -> try {
                    rv_event!!.visibility = View.GONE
                    rv_offsite!!.visibility = View.VISIBLE
                    radiovegnon.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    radioveg.setTextColor(ContextCompat.getColor(activity, R.color.textcolorprofile))
                } catch (e: Exception) {
                }
            }
        })

        return rootView
    }
    /**
     * Default patterns equal the case-0 values, so a position outside 0..2 shows the same data as
     * page 0.
     */
    var date="%3/09/18%"
    var dates="%03/09/18%"
    var date2="%3/09/18%"
    var dates2="%03/09/18%"
    /**
     * Set in onCreateView. Both network callbacks dereference it with !!, so they need the view to
     * exist.
     */
    internal var swipeContainer:SwipeRefreshLayout?=null
    companion object {
        private val ARG_POSITION = "position"

        /**
         * Put the index in the arguments Bundle rather than a constructor parameter, because
         * Fragment arguments are restored when the system recreates the fragment.
         */
        fun newInstance(position: Int): EventsDetailFragment {
            val f = EventsDetailFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.setArguments(b)
            return f
        }
    }
}
