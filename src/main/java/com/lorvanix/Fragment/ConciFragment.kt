/*
 * Shows a help-desk screen that lists the user's stored concierge queries from the local database
 * and sends new queries or sync requests to the server. init, called from onCreateView, wires the
 * swipe-to-refresh and the send button; both post a JSON request through UniversalApiResponse,
 * with this fragment as the OnResponse callback. On a successful response, onSucces writes each
 * returned record through DataBaseHelper and then rebuilds the adapter from the database, so the
 * list is refilled from stored data rather than from the response itself. The shared progress
 * dialog and refresh spinner are cleared in both onSucces and onError. onResume adjusts the host
 * toolbar views that were handed to the constructor.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.lorvanix.R
import com.lorvanix.Utils.InternetChecker
import com.lorvanix.Utils.UtilClass
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.model.ConciQuistion
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * The annotation silences the lint check on a fragment with constructor arguments; the toolbar
 * views reach this class only through this constructor and are used in onResume.
 */
@SuppressLint("ValidFragment")
class ConciFragment(var title_toolabar: TextView, var search_view_: MaterialSearchView, var iv_search_: ImageView, var iv_menu_notification_: ImageView, var iv_menu_arrow_: ImageView) : Fragment(),OnResponse {

    /**
     * Replaced with a new adapter each time the list is rebuilt, in init and after a successful
     * response.
     */
    lateinit var common: CommonAdapter
    /**
     * Assigned in init, so showProgressBAr, hideProgressBAr, onSucces and onError must not run
     * before onCreateView.
     */
    internal lateinit var progressDialog: ProgressDialog
    internal var swipeContainer: SwipeRefreshLayout? = null
    internal var rv_event: RecyclerView? = null
    internal var iv_query: Button? = null
    internal var edtQuertAsk: EditText? = null
    override fun onSucces(response: Response<ResponseBody>?) {
        try {

            // Stops the refresh spinner whichever request led here, a query send or a swipe sync.
            if (swipeContainer!!.isRefreshing) {
                swipeContainer!!.isRefreshing = false
            }
            hideProgressBAr()
            // Clearing the input has its own try so a failure here does not stop parsing; it also
            // runs for sync responses.
            try {
                edtQuertAsk!!.setText("")
            } catch (e: Exception) {

            }

            // A null response or body throws here and is caught below, which leaves the list
            // unchanged.
            val res = response!!.body()!!.string()
            val obj = JSONObject(res)

            // Status is compared as the string "1"; any other value, such as "0", is ignored
            // without feedback.
            if (obj.getString("status") == "1") {
                val jsonArr = obj.getJSONArray("Data")

                for (i in 0 until jsonArr.length()) {
                    val jObj = jsonArr.getJSONObject(i)
                    // Each entry must have record, table and action keys; a missing key throws and
                    // skips the rest, while earlier entries stay stored.
                    DataBaseHelper.storeData(activity, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
                }
                // The list is rebuilt from the database so the newly stored rows appear.
                rv_event!!.layoutManager = LinearLayoutManager(activity)
                common = CommonAdapter(activity as Activity,
                        DataBaseHelper.getconciquistion(activity, SessionManager.getEmail(activity)),
                        R.layout.conciquistionadapter, "concique", null, null, null)

                rv_event!!.adapter = common

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both indicators are reset here, as in onSucces.
     */
    override fun onError(error: String?) {
        // Like onSucces, this needs init to have run, because swipeContainer is dereferenced with
        // !!.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
        hideProgressBAr()
    }

    /**
     * Builds {"method":"concierge_query","data":{...}} and posts it; the reply arrives in onSucces
     * or onError.
     */
    private fun sendDataToServer(message: String) {
        val values = ContentValues()
        try {
            if (InternetChecker.isNetworkAvailable(activity)) {
                val method = JSONObject()
                method.put("method", "concierge_query")
                val data = JSONObject()
                data.put("asked_by", SessionManager.getEmail(activity))
                data.put("user_type", SessionManager.getUserType(activity))
                data.put("asked_to", "concierge")
                data.put("query", message)
                data.put("offline_datetime", UtilClass.getLastModifyDate(activity))

                method.put("data", data)
                Log.e("datarequest", method.toString())

                val apicall = UniversalApiResponse()
                apicall.apicall(activity as Activity, this@ConciFragment, method.toString())

            } else {

                // Without a network, nothing is sent and no callback will fire, so progress is
                // dismissed here.
                hideProgressBAr()
                Toast.makeText(activity, "Oops you are offline", Toast.LENGTH_SHORT).show()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives a dialog-based way to enter a query, with the same empty check as the inline field;
     * the dialog closes before the send starts.
     */
    fun shoecustomdialoue(context: Context) {
        val material= MaterialDialog.Builder(context)
                .customView(R.layout.sendquery, true)
                .show()
        material.window!!.setBackgroundDrawable(ColorDrawable(0))  // Set's Transparent color for regtangular sharp edge corner
        // A dim amount of zero keeps the screen behind the dialog from darkening.
        material.window!!.setDimAmount(0f)

        val tv_des = material.findViewById(R.id.et_comment_msg) as EditText
        val btnretry = material.findViewById(R.id.ok) as Button
        val img_cross = material.findViewById(R.id.cross) as ImageView

        img_cross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                material.cancel()
            }
        })

        btnretry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Only an empty string is rejected; a query of spaces such as "  " passes and is
                // sent.
                if ((tv_des.text.toString()) == "") {
                    tv_des.error = "Please Enter Query"
                    tv_des.requestFocus()
                } else {
                    material.cancel()
                    sendDataToServer(tv_des.text.toString())

                }


            }
        })
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootview: View = inflater!!.inflate(R.layout.conci_fragment, container, false)
        init(rootview)
        return rootview;
    }

    fun init(rootview: View) {
        ViewCompat.setElevation(rootview, 50F);
        progressDialog = ProgressDialog(activity, R.style.CustomDialogTheme)
        val conci = ConciQuistion(this@ConciFragment, activity as Activity)



        swipeContainer = rootview.findViewById(R.id.swipeContainer)
        // Posts sync_updated_data with the user's email and type; the reply goes through the same
        // onSucces path that stores records and refreshes the list.
        swipeContainer!!.setOnRefreshListener {
            if (swipeContainer!!.isRefreshing) {
                val method = JSONObject()
                method.put("method", "sync_updated_data")
                val data = JSONObject()
                data.put("email", SessionManager.getEmail(activity))
                data.put("user_type", SessionManager.getUserType(activity))
                data.put("offline_datetime", UtilClass.getLastModifyDate(activity))

                method.put("data", data)
                Log.e("datarequest", method.toString())


                val apicall = UniversalApiResponse()
                apicall.apicall(activity as Activity, this@ConciFragment, method.toString())
            }
        }

        // Configure the refreshing colors
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        rv_event = rootview.findViewById<View>(R.id.rv_event) as RecyclerView

        iv_query = rootview.findViewById<View>(R.id.iv_query) as Button
        edtQuertAsk = rootview.findViewById<View>(R.id.edtQuertAsk) as EditText
        iv_query!!.setOnClickListener {


            // Only the exact empty string is refused; whitespace-only text is sent.
            if ((edtQuertAsk!!.text.toString()) == "") {
                edtQuertAsk!!.error = "Please Enter Query"
                edtQuertAsk!!.requestFocus()
            } else {

                // Progress is shown before sending, and it is dismissed in onSucces, onError or in
                // the offline branch.
                hideKeyboard(iv_query!!.rootView);
                showProgressBAr();
                sendDataToServer(edtQuertAsk!!.text.toString())

            }


        }
        // The first list comes straight from the local database, so stored queries show before any
        // network call.
        rv_event!!.layoutManager = LinearLayoutManager(activity)
        common = CommonAdapter(activity as Activity,
                 DataBaseHelper.getconciquistion(activity, SessionManager.getEmail(activity)),
                R.layout.conciquistionadapter, "concique", null, null, null)
        rv_event!!.adapter = common

    }

    /**
     * Hides the soft keyboard for the window that owns the given view; any view in that window
     * will do.
     */
    fun hideKeyboard(view: View) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Runs on every resume, so the help-desk toolbar state is restored whenever this fragment
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "Help Desk "

    }

    fun showProgressBAr() {
        // The dialog cannot be cancelled by the user; it closes only through hideProgressBAr.
        progressDialog.setCancelable(false)
        progressDialog.show()
        // Called after show so that the custom layout replaces the content the dialog installs
        // when it is first shown.
        progressDialog.setContentView(R.layout.progress_layout)
    }

    fun hideProgressBAr() {
        progressDialog.dismiss()
    }
}
