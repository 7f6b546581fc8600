/*
 * Collects a flight-and-hotel itinerary, sends it to the server and stores the records that come
 * back. onCreateView binds the views and attaches click listeners. Each date label sets
 * current_tv_click and opens a shared date picker, whose single callback, ondate, writes the
 * chosen date to the label that flag names. Each time label opens its own time picker. The next
 * button joins each date with its time, wraps the form in a method/data JSON request and passes
 * the fragment itself as the OnResponse, so the reply comes back to onSucces or onError. onResume
 * adjusts the host's toolbar views, which were handed in through the constructor.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.ContentValues
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.lorvanix.R
import com.lorvanix.TimePick.MyTimePickerDialog
import com.lorvanix.Utils.UtilClass
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import java.util.Calendar

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * The lint check for fragment constructors is suppressed because this class takes the host's
 * toolbar views as constructor arguments.
 */
@SuppressLint("ValidFragment")
class ItinearyFragmentFligh : Fragment, OnResponse {
    /**
     * Expects a body such as {"status":"1","Data":[{record,table,action},...]}. Any other status
     * is ignored, and each array entry is handed to DataBaseHelper.storeData in order. A null
     * body, a missing key or bad JSON all end in the catch below. If a later entry fails, the
     * earlier entries have already been stored.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res = response!!.body().string()
            val obj = JSONObject(res)
            if (obj.getString("status").equals("1")) {
                val jsonArr = obj.getJSONArray("Data")
                if (jsonArr.length() > 0) {
                    // The length check above skips an empty array, and this range covers every
                    // index from 0 to length - 1.
                    for (i in 0..(jsonArr.length() - 1)) {
                        val jObj = jsonArr.getJSONObject(i)
                        DataBaseHelper.storeData(activity, jObj.getString("record"),
                                jObj.getString("table"), jObj.getString("action"))
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only logs the error; nothing is stored and the form keeps its contents.
     */
    override fun onError(error: String?) {
        Log.e("response", error.toString())
    }

    /**
     * These views are bound in onCreateView. The date callback and the click listeners read them,
     * so neither may run before the view exists.
     */
    lateinit var et_hotel_name: EditText
    lateinit var tv_arrival_date: TextView
    lateinit var tv_dep_date: TextView
    lateinit var tv_checkin_date: TextView
    lateinit var tv_checkout_date: TextView
    lateinit var tv_checkin_time: TextView
    lateinit var tv_checkout_time: TextView

    val cv = ContentValues()
    /**
     * Toolbar views owned by the hosting screen, kept so that onResume can reset their visibility
     * each time this fragment returns to the front.
     */
    var search_view_: MaterialSearchView
    var iv_search_: ImageView
    var iv_menu_notification_: ImageView
    var iv_menu_arrow_: ImageView
    var title_toolabar: TextView

    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : super() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    /**
     * Names the date label that the next picker result goes to. Each date label's click listener
     * sets it before opening the picker, and ondate reads it when a date is set.
     */
    var current_tv_click: String = "tv_arrival"
    internal var ondate: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {

            // The picker's month is zero-based, so one is added. Parts are not zero-padded: month
            // index 2 and day 5 give a date ending in "-3-5". Any flag value other than the first
            // three, including "tv_dep", falls through to the departure label.
            if (current_tv_click.equals("tv_checkin")) {
                tv_checkin_date.text = year.toString() + "-" + (monthOfYear + 1).toString() + "-" + dayOfMonth.toString()

            } else if (current_tv_click.equals("tv_checkout")) {
                tv_checkout_date.text = year.toString() + "-" + (monthOfYear + 1).toString() + "-" + dayOfMonth.toString()

            } else if (current_tv_click.equals("tv_arrival")) {
                tv_arrival_date.text = year.toString() + "-" + (monthOfYear + 1).toString() + "-" + dayOfMonth.toString()

            } else {
                tv_dep_date.text = year.toString() + "-" + (monthOfYear + 1).toString() + "-" + dayOfMonth.toString()
            }


        }

    }

    /**
     * Creates a new DatePickerFragmentff on each call, with today's year, zero-based month and day
     * in its arguments and ondate as the callback. Which label receives the result depends only on
     * current_tv_click at the moment the date is set.
     */
    private fun showdatePickerDilog() {

        var datePicker: DatePickerFragmentff = DatePickerFragmentff()
        /**
         * Set Up Current Date Into dialog
         */
        var calender: Calendar = Calendar.getInstance()
        var args: Bundle = Bundle()
        args.putInt("year", calender.get(Calendar.YEAR))
        args.putInt("month", calender.get(Calendar.MONTH))
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH))
        datePicker.setArguments(args)

        /**
         * Set Call back to capture selected date
         */
        datePicker.setCallBack(ondate)
        datePicker.show(fragmentManager, "Date Picker")

    }

    /**
     * Inflates the flights layout and wires up the form. Views used only here stay local. The date
     * labels, hotel name and check-in/out views go into fields because ondate or other members
     * read them.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.flights, container, false)
        val btn_next = view.findViewById<Button>(R.id.next)
        val et_flight_number = view.findViewById<EditText>(R.id.et_flight_number)
        val et_dept_flight = view.findViewById<EditText>(R.id.et_dept_flight)
        val tv_arrival_time = view.findViewById<TextView>(R.id.tv_arrival_time)
        tv_arrival_date = view.findViewById<TextView>(R.id.tv_arrival_date)
        val tv_dep_time = view.findViewById<TextView>(R.id.tv_dep_time)
        tv_dep_date = view.findViewById<TextView>(R.id.tv_dep_date)
        et_hotel_name = view.findViewById<EditText>(R.id.et_hotel_name)
        tv_checkin_date = view.findViewById<TextView>(R.id.checkin_date)
        tv_checkin_time = view.findViewById<TextView>(R.id.checkin_time)
        tv_checkout_date = view.findViewById<TextView>(R.id.checkout_date)
        tv_checkout_time = view.findViewById<TextView>(R.id.checkout_time)
        // Read once when the view is created, so every time picker below opens at this hour,
        // minute and second rather than at the time of the click.
        val now = java.util.Calendar.getInstance()


        tv_checkout_date.setOnClickListener(View.OnClickListener {
            current_tv_click = "tv_checkout"
            showdatePickerDilog()
        })
        tv_checkin_date.setOnClickListener(View.OnClickListener {
            current_tv_click = "tv_checkin"
            showdatePickerDilog()

        })

        tv_arrival_date.setOnClickListener(View.OnClickListener {
            current_tv_click = "tv_arrival"
            showdatePickerDilog()
        })
        tv_dep_date.setOnClickListener(View.OnClickListener {
            current_tv_click = "tv_dep"
            showdatePickerDilog()
        })
        // Each time label gets its own picker, whose listener writes back to that same label.
        // Every field is padded to two digits, so 9, 5 and 0 become 09:05:00.
        tv_checkout_time.setOnClickListener({
            val mTimePicker1: MyTimePickerDialog = MyTimePickerDialog(activity,
                    object : MyTimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: com.lorvanix.TimePick.TimePicker, hourOfDay: Int, minute: Int, seconds: Int) {
                            tv_checkout_time.text = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds)
                        }
                    }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true)
            mTimePicker1.show()
        })
        tv_checkin_time.setOnClickListener({
            val mTimePicker1: MyTimePickerDialog = MyTimePickerDialog(activity,
                    object : MyTimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: com.lorvanix.TimePick.TimePicker, hourOfDay: Int, minute: Int, seconds: Int) {
                            tv_checkin_time.text = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds)
                        }
                    }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true)
            mTimePicker1.show()
        });
        tv_arrival_time.setOnClickListener({
            val mTimePicker1: MyTimePickerDialog = MyTimePickerDialog(activity,
                    object : MyTimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: com.lorvanix.TimePick.TimePicker, hourOfDay: Int, minute: Int, seconds: Int) {
                            tv_arrival_time.text = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds)
                        }
                    }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true)
            mTimePicker1.show()
        });
        tv_dep_time.setOnClickListener({
            val mTimePicker1: MyTimePickerDialog = MyTimePickerDialog(activity,
                    object : MyTimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: com.lorvanix.TimePick.TimePicker, hourOfDay: Int, minute: Int, seconds: Int) {
                            tv_dep_time.text = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds)
                        }
                    }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true)
            mTimePicker1.show()
        })


        // Builds and sends the request. Each date and time are joined with one space, giving
        // values such as "<date> 09:05:00". The labels' current text is sent as it is, whether or
        // not a picker was used.
        btn_next.setOnClickListener(View.OnClickListener {
            val database = DataBaseHelper(activity)
            val cursor = DataBaseHelper.getalldata(activity, "itinerary_details", false)
            val arrivaldt = tv_arrival_date.text.toString() + " " + tv_arrival_time.text.toString()
            val departdt = tv_dep_date.text.toString() + " " + tv_dep_time.text.toString()
            val check_in = tv_checkin_date.text.toString() + " " + tv_checkin_time.text.toString()
            val check_out = tv_checkout_date.text.toString() + " " + tv_checkout_time.text.toString()

            // The request has the shape {method:"itinerary_detail", data:{...}}. User type and
            // email come from SessionManager, and created and offline_datetime come from
            // UtilClass.
            val method = JSONObject()
            method.put("method", "itinerary_detail")
            val data = JSONObject()
            data.put("arrival_flight_num", et_flight_number.text.toString())
            data.put("dep_flight_num", et_dept_flight.text.toString())
            data.put("arrival_date", arrivaldt)
            data.put("dep_date", departdt)
            data.put("hotel_name", et_hotel_name.text.toString())
            data.put("check_in", check_in)
            data.put("check_out", check_out)
            data.put("user_type", SessionManager.getUserType(activity))
            data.put("email", SessionManager.getEmail(activity))
            data.put("created", UtilClass.getTime())
            data.put("offline_datetime", UtilClass.getLastModifyDate(context))

            method.put("data", data)

            Log.e("datarequest", method.toString())
            val apicall = UniversalApiResponse()
            // Inside this lambda, this refers to the fragment, so the reply reaches onSucces or
            // onError above.
            apicall.apicall(activity, this, method.toString())

        })
        return view
    }

    /**
     * Runs on every resume: shows the title and arrow, hides search and notifications, and sets
     * the itinerary title text.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.setVisibility(View.VISIBLE)
        search_view_.setVisibility(View.GONE)
        iv_search_.setVisibility(View.GONE)
        iv_menu_notification_.setVisibility(View.GONE)
        iv_menu_arrow_.setVisibility(View.VISIBLE)
        title_toolabar.setText(activity.getString(R.string.itinerary_choose))
    }
}
