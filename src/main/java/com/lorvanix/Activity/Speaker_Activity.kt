/*
 * Shows a speaker's profile from the model passed in the intent, lists that speaker's events and
 * the questions already asked of them from the local database, and lets the user post a new
 * question. onCreate fills the views, builds both lists and sets canAsk by checking each event's
 * time window. Sending goes through sendDataToServer, which posts a "speaker_query" JSON request
 * with this activity as the callback. onSucces then stores each returned record in the database
 * and rebuilds the question list. speakermodel must be set in onCreate before any send or callback
 * runs, because both read its id.
 */
package com.lorvanix.Activity

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.InternetChecker
import com.lorvanix.Utils.UtilClass
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.model.RieSpeakersModel
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import java.text.SimpleDateFormat

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

class Speaker_Activity : CommonActivity(), OnResponse {
    /**
     * Set from the "model" intent extra in onCreate; the event query, question query and request
     * payload all use its id.
     */
    lateinit var speakermodel: RieSpeakersModel
    /**
     * Question cursor built in onCreate; the ask button reads its count when asking is not
     * allowed.
     */
    lateinit var speakerQue: Cursor
    /**
     * Starts false and is only ever set to true, so one matching event among many is enough to
     * allow questions for the life of the activity.
     */
    var canAsk = false

    /**
     * Clears the input before checking the status, so the typed question is lost even when the
     * server rejects it. On status "1" each element of "Data" supplies record, table and action
     * strings to storeData, and the list is then re-queried from the database.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        try {
            findViewById<EditText>(R.id.edtQuertAsk).setText("")
        } catch (e: Exception) {
        }

        try {
            // A null response or body throws here and lands in the catch at the end, so no toast
            // is shown.
            val string = response!!.body()!!.string()
            var jsonObject: JSONObject = JSONObject(string)
            if (jsonObject.getString("status") == "1") {


                var dataarray: JSONArray = jsonObject.getJSONArray("Data")

                var responseLenght = dataarray.length()

                // With an empty "Data" array the loop is skipped, but the list is still rebuilt
                // and the success toast still shows.
                for (i in 0..responseLenght - 1) {
                    val explrObject = dataarray.getJSONObject(i)
                    DataBaseHelper.storeData(this, explrObject.getString("record"), explrObject.getString("table"), explrObject.getString("action"))
                }



                // A new adapter over a fresh cursor replaces the old one; the speakerQue field
                // keeps pointing at the cursor made in onCreate.
                val adapter = CommonAdapter(this, DataBaseHelper.getspeakerquistion(this, speakermodel.id), R.layout.speakerqusadapter, "speakerque", null, null,null)
                findViewById<RecyclerView>(R.id.rv_message).adapter = adapter
                adapter.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.rv_message).smoothScrollToPosition(adapter.itemCount)
                Toast.makeText(this, "Question submitted succesfully.", Toast.LENGTH_SHORT).show()

            } else {
                // Any status other than "1" shows the server's "msg" text.
                Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only hides the progress bar; the input keeps its text because only onSucces clears it.
     */
    override fun onError(error: String?) {
        hideProgressBAr()
    }

    /**
     * Dialog path for asking: the cross closes it, and OK either flags an empty query or closes
     * the dialog and sends.
     */
    fun shoecustomdialoue(context: Context) {
        val material = MaterialDialog.Builder(context)
                .customView(R.layout.sendquery, true)
                .show()
        var tv_des = material.findViewById(R.id.et_comment_msg) as EditText
        var btnretry = material.findViewById(R.id.ok) as Button
        var img_cross = material.findViewById(R.id.cross) as ImageView
        img_cross.setOnClickListener({
            material.cancel()
        })
        btnretry.setOnClickListener {

            var message = tv_des.text.toString()
            // The blank check uses the trimmed text, so "   " is rejected, but a valid message is
            // sent untrimmed.
            if (message.trim().equals("")) {
                tv_des.setError("Please Enter Query")
                tv_des.requestFocus()

            } else {
                material.cancel()
                sendDataToServer(tv_des.text.toString())
            }
        }

    }

    /**
     * Builds the request only when a network is available; the progress bar shown after the call
     * is hidden again by onSucces or onError.
     */
    private fun sendDataToServer(message: String) {
        val mNewValues = ContentValues()
        try {
            if (InternetChecker.isNetworkAvailable(this)) {
                val jsonObjectMain = JSONObject()
                jsonObjectMain.put("method", "speaker_query")
                val dataobject = JSONObject()
                dataobject.put("asked_by", SessionManager.getEmail(this))
                dataobject.put("asked_to", speakermodel.id)
                dataobject.put("user_type", SessionManager.getUserType(this))
                dataobject.put("created", UtilClass.getTime())
                dataobject.put("query", message)
                dataobject.put("offline_datetime", UtilClass.getLastModifyDate(this))
                jsonObjectMain.put("data", dataobject)
                Log.e("datarequest", jsonObjectMain.toString())
                val apicall =UniversalApiResponse()
                // The activity is passed both as the context and as the OnResponse that receives
                // the result.
                apicall.apicall(this, this, jsonObjectMain.toString())
                showProgressBAr()
            } else {
                Toast.makeText(this, "Oops you are offline", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker_)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The cast throws if the extra is missing or of another type, ending the activity before
        // any view is filled.
        speakermodel = intent.getSerializableExtra("model") as RieSpeakersModel;
        Log.e("tag", speakermodel.description)
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text = "Speaker Profile"
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener({
            finish()
        })
        findViewById<TextViewRegular>(R.id.tv_user_name).text = speakermodel.person_name
        findViewById<TextViewRegular>(R.id.tv_designation).text = speakermodel.designation
        findViewById<TextViewRegular>(R.id.tv_company).text = speakermodel.company_name
        findViewById<TextViewRegular>(R.id.tv_description).text = UtilClass.fromHtml(speakermodel.description)
        findViewById<RecyclerView>(R.id.rv_speaker_event).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_message).layoutManager = LinearLayoutManager(this)

        // The events list and its title are shown only when the speaker has at least one event
        // row.
        val selectCursor = DataBaseHelper.getEventspeaker(this, speakermodel.id)
        if (selectCursor.count > 0) {
            val adapter = CommonAdapter(this, selectCursor, R.layout.events_speaker_adapter, "events_adapter", null, null,null)
            findViewById<RecyclerView>(R.id.rv_speaker_event).adapter = adapter
            findViewById<TextViewRegular>(R.id.tv_events_title).visibility = View.VISIBLE
            try {
                // Questions may only be asked while one of the speaker's events is running
                if (selectCursor.moveToFirst())
                    do {
                        // Times are read as month first with a two-digit year, e.g. "03/14/24
                        // 09:30". A row that fails to parse jumps to the catch, ending the loop,
                        // so later events are not checked.
                        val timeFormatter = SimpleDateFormat("MM/dd/yy HH:mm")
                        val start = selectCursor.getString(selectCursor.getColumnIndex("from_time"));
                        val end = selectCursor.getString(selectCursor.getColumnIndex("to_time"));
                        val startDate = timeFormatter.parse(start)
                        val endDate = timeFormatter.parse(end)
                        val data = UtilClass.compareDatesByCompareTo(startDate, endDate)
                        if (data == "Between") {
                            canAsk = true
                        }

                    } while (selectCursor.moveToNext())


            } catch (e: Exception) {

            }

        }


        // Unlike the events list, the question list is attached even when the cursor is empty.
        try {
            speakerQue = DataBaseHelper.getspeakerquistion(this, speakermodel.id)
            speakerQue.moveToFirst()
            val adapter = CommonAdapter(this, speakerQue, R.layout.speakerqusadapter, "speakerque", null, null,null)
            findViewById<RecyclerView>(R.id.rv_message).adapter = adapter
        } catch (e: Exception) {

        }
        findViewById<Button>(R.id.tv_ask).setOnClickListener({
            try {
                // Both non-allowed branches show the same toast whether or not questions already
                // exist.
                if (canAsk) {
                    val message = findViewById<EditText>(R.id.edtQuertAsk).text.toString()
                    if (message.trim().equals("")) {
                        findViewById<EditText>(R.id.edtQuertAsk).setError("Please Enter Query")
                        findViewById<EditText>(R.id.edtQuertAsk).requestFocus()

                    } else {
                        // Any view in the window supplies the token needed to close the keyboard.
                        hideKeyboard(findViewById<Button>(R.id.tv_ask).getRootView())
                        sendDataToServer(findViewById<EditText>(R.id.edtQuertAsk).text.toString())
                    }
                } else if (speakerQue.count > 0) {
                    Toast.makeText(this, "You can only ask questions during the speaker event.", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "You can only ask questions during the speaker event.", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {

            }
        })

        try {
            // Expects a day-first date, a space, then a time, e.g. "14/03/2024 09:30". The weekday
            // is formatted with "EEEE" in the default locale, giving "Thursday 14/03/2024".
            // Without a second part, parts[1] throws and the schedule text is left unset.
            val time_date = speakermodel.speech_timefrom
            val parts = time_date.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val date = parts[0]
            val time = parts[1]
            val inFormat = SimpleDateFormat("dd/MM/yyyy")
            val date_ = inFormat.parse(date);
            val outFormat = SimpleDateFormat("EEEE");
            val day = outFormat.format(date_);
            var final_date_time = day + " " + date
            findViewById<TextViewRegular>(R.id.tv_schedule).text = final_date_time
        } catch (e: Exception) {

        }

        try {
            // Only the part after the last "/" is passed to CloudinaryFace, e.g.
            // ".../uploads/photo.jpg" gives "photo.jpg". A null or blank logo leaves the view as
            // the layout defined it.
            var logo = speakermodel.logo
            if (logo != null) {
                if (logo.trim { it <= ' ' } != "") {
                    var image = speakermodel.logo;
                    Glide.with(this).load(UtilClass.CloudinaryFace(this, image.substring(image.lastIndexOf("/") + 1))).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(findViewById<ImageView>(R.id.iv_user_image))
                }
            }

        } catch (e: Exception) {
        }


    }

    /**
     * Used by the ask button; flags of 0 close the keyboard however it was opened.
     */
    fun hideKeyboard(view: View) {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
