/*
 * Shows a list read from a local database cursor in a RecyclerView and keeps it in step with the
 * server. On each resume (when online) and on swipe-to-refresh it sends a "sync_updated_data"
 * request, and onSucces writes every returned record into the database. The adapter is handed a
 * fresh cursor by onSucces after a swipe refresh, by getUpdate when another screen reports a
 * change, and by a broadcast receiver. The toolbar views passed to the constructor belong to the
 * hosting activity and are reset in onResume. init must run before any callback, because it sets
 * the lateinit fields those callbacks use.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.lorvanix.Activity.LeadershipBoard
import com.lorvanix.PostUpdate.UpdateStatus
import com.lorvanix.R
import com.lorvanix.Utils.InternetChecker
import com.lorvanix.Utils.UtilClass
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.login.LoginActivity
import com.lorvanix.model.BroadCastNotifyUpdate
import com.lorvanix.model.CreatePostModel
import com.lorvanix.model.LeaderShipItemUpdate
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

@SuppressLint("ValidFragment")
class HomeFragment(var title_toolabar: TextView, var search_view_: MaterialSearchView, var iv_search_: ImageView, var iv_menu_notification_: ImageView, var iv_menu_arrow_: ImageView) : Fragment(), OnResponse, LeaderShipItemUpdate {
  /**
   * Reached through LeaderShipItemUpdate, registered in init on both CreatePostModel and
   * BroadCastNotifyUpdate. It reloads the home cursor and redraws one row, or every row when
   * position is -1. On an empty result, reading the first row throws before changeCursor, so the
   * adapter keeps its old cursor and the exception is swallowed.
   */
  override fun getUpdate(position: Int) {
    try {
      val cursor = DataBaseHelper.getHomeData(activity)
      cursor.moveToFirst()

      Log.e("count", cursor.getString(cursor.getColumnIndex("total_comments")))

      commonAdapter.changeCursor(cursor)
      if (position != -1) {
        commonAdapter.updateNotify(position)
      } else {
        commonAdapter.updateNotifyData()
      }
    } catch (e: Exception) {
    }

  }

  /**
   * These are set in init, so any callback arriving before onCreateView would fail on them.
   */
  lateinit var swipeContainer: SwipeRefreshLayout
  lateinit var rvLeadresship: RecyclerView
  lateinit var commonAdapter: CommonAdapter
  lateinit var mBroadcastReceiverPost1: BroadcastReceiver

  /**
   * A failed call only stops the refresh spinner, and the list keeps its current data.
   */
  override fun onError(error: String) {
    if (swipeContainer.isRefreshing) {
      swipeContainer.setRefreshing(false)
    }

  }

  /**
   * The body must be JSON with status "1" and a "Data" array. Each item carries "record", "table"
   * and "action", which are stored in array order. A parse or storage error is printed, and later
   * items are skipped.
   */
  override fun onSucces(response: Response<ResponseBody>) {
    try {
      var res = response.body()!!.string()
      var obj = JSONObject(res)

      if (obj.getString("status") == "1") {

        var jsonArr = obj.getJSONArray("Data")
        if (jsonArr.length() > 0) {


          for (l in 0..jsonArr.length() - 1) {
            var jObj = jsonArr.getJSONObject(l)
            DataBaseHelper.storeData(activity, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
          }

        }

      }
    } catch (e: Exception) {
      e.printStackTrace()

    }


    // The adapter is reloaded only when the request came from a swipe refresh. A sync started by
    // onResume stores its data but does not redraw the list here.
    if (swipeContainer.isRefreshing) {
      swipeContainer.setRefreshing(false)
      commonAdapter.changeCursor(DataBaseHelper.getHomeData(activity))
      commonAdapter.notifyDataSetChanged()
    }

  }

  @Throws(SQLiteException::class)
  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater!!.inflate(R.layout.home_fragment_layout, container, false)
    init(view)
    return view
  }

  fun init(view: View) {
    rvLeadresship = view.findViewById(R.id.rv_leadresship) as RecyclerView
    var btn_create_update = view.findViewById(R.id.btn_create_update) as ImageView
    var btn_timeline = view.findViewById<ImageView>(R.id.btn_timeline)
    btn_timeline.setOnClickListener { startActivity(Intent(activity, LeadershipBoard::class.java)) }
    swipeContainer = view.findViewById(R.id.swipeContainer)

    // This opens the post editor and sets this fragment as the LeaderShipItemUpdate listener of a
    // new CreatePostModel, which is then kept through the static setter.
    btn_create_update.setOnClickListener {
      startActivity(Intent(activity, UpdateStatus::class.java))
      var model = CreatePostModel()
      model.setLeaderShipItemUpdate(this)
      CreatePostModel.setCreatePostModel(model)


    }


    // If the first home query fails, the session is cleared and the login screen is started in a
    // cleared task, replacing this activity.
    try {
      commonAdapter = CommonAdapter(activity, DataBaseHelper.getHomeData(activity), R.layout.home_adapter, "home_adapter", this, null, this, 0);
      rvLeadresship.adapter = commonAdapter
    }catch (e:Exception){
      Toast.makeText(activity,"Server Error",Toast.LENGTH_SHORT).show()
      SessionManager.clearSession(activity)
      var intent=Intent(activity,LoginActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      startActivity(intent)
      activity.finish()
    }


    // The root view takes focus so that its key listener receives Back. On release, Back sends the
    // user to the device home screen and finishes the activity instead of popping the back stack.
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.setOnKeyListener(object : View.OnKeyListener {
      override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
          var intent = Intent(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_HOME);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          activity!!.finish()
          return true
        }
        return false
      }
    })



    // This builds the same request as onResume, using the stored email, user type and last modify
    // date. The reply goes to onSucces or onError, and both stop the spinner.
    swipeContainer.setOnRefreshListener {
      if (swipeContainer.isRefreshing) {
        var method = JSONObject()
        method.put("method", "sync_updated_data")
        var data = JSONObject()
        data.put("email", SessionManager.getEmail(activity))
        data.put("user_type", SessionManager.getUserType(activity))
        data.put("offline_datetime", UtilClass.getLastModifyDate(activity))
        method.put("data", data)
        Log.e("datarequest", method.toString())
        var apicall = UniversalApiResponse()
        apicall.apicall(activity, this, method.toString())

      }

    }
    // Configure the refreshing colors
    swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light)
    // This sets this fragment as the update listener of a BroadCastNotifyUpdate, and that object
    // is then stored through its own setBroadCastNotifyUpdate.
    var broadCastNotifyUpdate = BroadCastNotifyUpdate()
    broadCastNotifyUpdate.setLeaderShipItemUpdate(this)
    broadCastNotifyUpdate.setBroadCastNotifyUpdate(broadCastNotifyUpdate)


    mBroadcastReceiverPost1 = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {

        try {
          val cursor = DataBaseHelper.getHomeData(activity)
          cursor.moveToFirst()
          commonAdapter.changeCursor(cursor)
          commonAdapter.updateNotifyData()
        } catch (e: Exception) {
        }

      }
    }

    // The receiver is registered on the application context until the view is destroyed. Every
    // "start.fragment.action.post" broadcast reloads the list, and errors are ignored.
    activity.getApplicationContext().registerReceiver(mBroadcastReceiverPost1, IntentFilter("start.fragment.action.post"));


  }

  override fun onDestroyView() {
    super.onDestroyView()
    // This pairs with the registration in init. Each created view registers one receiver, and this
    // removes it.
    activity.getApplicationContext().unregisterReceiver(mBroadcastReceiverPost1)
  }


  override fun onResume() {
    super.onResume()
    // The toolbar belongs to the activity and may have been changed by another screen, so it is
    // reset on every resume.
    title_toolabar.setVisibility(View.VISIBLE)
    search_view_.setVisibility(View.GONE)
    iv_search_.visibility = View.GONE
    iv_menu_notification_.visibility = View.VISIBLE
    iv_menu_arrow_.visibility = View.VISIBLE
    title_toolabar.setText(activity.getString(R.string.rietimeline))
    // The sync is sent only when a network is available. Offline, the list shows only what is
    // already stored.
    if (InternetChecker.isNetworkAvailable(activity)) {
      var method = JSONObject()
      method.put("method", "sync_updated_data")
      var data = JSONObject()
      data.put("email", SessionManager.getEmail(activity))
      data.put("user_type", SessionManager.getUserType(activity))
      data.put("offline_datetime", UtilClass.getLastModifyDate(activity))
      method.put("data", data)
      Log.e("datarequest", method.toString())
      var apicall = UniversalApiResponse()
      apicall.apicall(activity, this, method.toString())
    }
  }


}
