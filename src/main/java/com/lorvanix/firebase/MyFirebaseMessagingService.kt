/*
 * Handles data pushes by first syncing changed records from the server and only then deciding how
 * to present the push. A non-empty payload bumps the badge count, broadcasts an update, and calls
 * callapi. Once the request succeeds or fails, showPush runs handleDataMessage for non-silent
 * pushes. handleDataMessage either hands the text to an open chat screen over EventBus or builds a
 * notification whose target screen depends on noti_type. Which chat screen counts as open is read
 * from the companion fields, which are set outside this class.
 */
package com.lorvanix.firebase

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorvanix.Activity.OfferDiscription
import com.lorvanix.Dashboard.DashBoardActivity
import com.lorvanix.Dashboard.EventDetailDiscriptionActivity
import com.lorvanix.Utils.UtilClass
import com.lorvanix.chatmodule.ChatScreen2
import com.lorvanix.chatmodule.ConciergeChat
import com.lorvanix.chatmodule.ExpertChatScreen
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.login.LoginActivity
import com.lorvanix.retrofit.ServiceGenerator

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Replaced by a new instance on every notification shown, so it only ever holds the most
     * recent one.
     */
    private var notificationUtils: NotificationUtils? = null
    internal var errorlog = ErrorLog(this)

    /**
     * Sends the request {"method":"sync_updated_data","data":{"email":…,"offline_datetime":…}}
     * asynchronously; remoteMessage is kept only so that showPush can read it once the reply
     * arrives.
     */
    fun callapi(remoteMessage: RemoteMessage) {

        val request = JSONObject()
        request.put("method","sync_updated_data")

        val data = JSONObject()
        data.put("email",SessionManager.getEmail(this))
        data.put("offline_datetime",UtilClass.getLastModifyDate(this))
        request.put("data",data)

        var call = ServiceGenerator.getServiceWithHeader().sendlogindata(request.toString(),SessionManager.key_salt)

        call.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // Retrofit gives a null body for unsuccessful responses, so the !! throws
                    // there; the catch below absorbs it and the push is still shown.
                    val res = response.body()!!.string()
                    Log.e("TAG", res)
                    val obj = JSONObject(res)
                    // Only status "1" stores records and moves the last-modify time forward; any
                    // other status is ignored silently.
                    if (obj.getString("status").equals("1")) {
                        val jsonArr = obj.getJSONArray("Data")
                        if (jsonArr.length()>0) {
                            // Each entry needs record, table and action keys; a missing key
                            // throws, which abandons the remaining entries and skips the broadcast
                            // and the time update.
                            for (i in 0..jsonArr.length() - 1) {
                                val jObj = jsonArr.getJSONObject(i)
                                DataBaseHelper.storeData(this@MyFirebaseMessagingService, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
                            }
                            // The broadcast goes out only when at least one record was stored; an
                            // empty array still updates the time below.
                            val intent = Intent("start.fragment.action.post")
                            baseContext.sendBroadcast(intent)
                        }
                        SessionManager.setLastModifytime(this@MyFirebaseMessagingService,UtilClass.getTime())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The push is shown whatever the sync brought.
                showPush()

            }
            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                Log.e(TAG, "Sync failed: " + t.message)
                errorlog.enterErrorLog("Sync failed: " + t.message)
                showPush()
            }

            // This is a local member of the anonymous callback, so it can be reached from both
            // onResponse and onFailure.
            fun showPush() {
                try {
                    // The payload map of strings is copied into a JSONObject so that missing keys
                    // throw and end up in the catch below.
                    var json = JSONObject(remoteMessage.data)
                    Log.e(TAG, "push json: $json")
                    // Only an exact "0" leads to UI; "1" or any other value means the push only
                    // triggered the sync, and a missing key is logged as a payload error.
                    if (json.getString("silent").equals("0")) {
                        handleDataMessage(json)
                    }

                } catch (e: Exception) {
                    Log.e(TAG, "Exception: " + e.message)
                    errorlog.enterErrorLog("Data Payload Error: " + e.message)
                }
            }
        })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        // The !! throws on a null message; a payload with no data entries is ignored entirely,
        // with no badge change and no sync.
        if (remoteMessage!!.getData().size > 0) {
            Log.e("firebase", remoteMessage!!.getData().toString())
            errorlog.enterErrorLog("Data Payload: " + remoteMessage!!.getData())
            // The badge is incremented for every data push, silent ones included, and before the
            // sync has finished.
            SessionManager.setBadgeCount(baseContext,SessionManager.getBadgeCount(baseContext)+1)
            val intent = Intent("start.fragment.action")
            intent.putExtra("value", "")
            baseContext.sendBroadcast(intent)
            callapi(remoteMessage)
        }
    }

    /**
     * title, body, receiver, sender and noti_type are required, and a missing one ends up in the
     * JSONException catch; post_id is optional.
     */
    private fun handleDataMessage(json: JSONObject) {
        errorlog.enterErrorLog("Data Payload Json: " + json.toString())
        try {
            val title = json.getString("title")
            val message = json.getString("body")
            val receiver = json.getString("receiver")
            val sender = json.getString("sender")
            var post_id = "";
            // A missing post_id leaves it as "", which never matches a non-empty queryId below.
            try {
                post_id = json.getString("post_id")
            } catch (e: Exception) {
                System.out.print(e.toString())
            }

            val imageUrl = "";

            val timestamp = "jordan"
            Log.e("notitype", json.getString("noti_type"))
            // The three checks run in order, and a match sends the text to the open screen instead
            // of posting a notification. For example, noti_type "3" with chatType "exp" and
            // queryId equal to post_id posts a Message.
            if (isVisible && sender.equals(senderc) && receiver.equals(receiverc)) {
                val bus = EventBus.getDefault()
                bus.post(Message(message))
            } else if (isVisible && json.getString("noti_type").equals("3") && chatType.equals("exp") && post_id.equals(queryId)) {
                val bus = EventBus.getDefault()
                bus.post(Message(message))
            } else if (isVisible && json.getString("noti_type").equals("4") && chatType.equals("con") && post_id.equals(queryId)) {
                val bus = EventBus.getDefault()
                bus.post(Message(message))
            } else {
                // The dashboard is the fallback: types 1, 3, 4, 5, 6 and 7 pick a specific screen,
                // and any other type, such as "2", keeps DashBoardActivity.
                var resultIntent = Intent(applicationContext, DashBoardActivity::class.java)

                if (json.getString("noti_type").equals("1")) {
                    resultIntent = Intent(applicationContext, ChatScreen2::class.java)
                } else if (json.getString("noti_type").equals("3")) {
                    resultIntent = Intent(applicationContext, ExpertChatScreen::class.java)
                } else if (json.getString("noti_type").equals("5")) {
                    resultIntent = Intent(applicationContext, LoginActivity::class.java)
                } else if (json.getString("noti_type").equals("4")) {
                    resultIntent = Intent(applicationContext, ConciergeChat::class.java)
                } else if (json.getString("noti_type").equals("6")) {
                    resultIntent = Intent(applicationContext, OfferDiscription::class.java)
                } else if (json.getString("noti_type").equals("7")) {
                    resultIntent = Intent(applicationContext, EventDetailDiscriptionActivity::class.java)
                }

                if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
                    // In the foreground, type 5 clears the session and immediately opens login on
                    // a fresh task; failures are swallowed, and the notification is still shown
                    // afterwards.
                    if (json.getString("noti_type").equals("5")) {
                        try {
                            SessionManager.clearSession(this)
                            val intent = Intent(applicationContext, LoginActivity::class.java);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } catch (e: Exception) {

                        }

                    }
                    // app is in foreground, show the notification
                    resultIntent.putExtra("rec", receiver)
                    resultIntent.putExtra("sen", sender)
                    resultIntent.putExtra("id", post_id)
                    // The sender's name is taken from the text, e.g. "X sent you a message."
                    // becomes "X " with its trailing space kept.
                    if (message.contains("sent you a message")) {
                        resultIntent.putExtra("chat_username", message.replace("sent you a message", "").replace(".", ""))
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        showNotificationMessage(applicationContext, title, message, timestamp, resultIntent)
                    } else {
                        // image is present, show notification with image
                        showNotificationMessageWithBigImage(applicationContext, title, message, timestamp, resultIntent, imageUrl)
                    }
                } else {
                    // In the background, type 5 only clears the session; login opens only when the
                    // user taps the notification, whose intent targets LoginActivity.
                    if (json.getString("noti_type").equals("5")) {
                        SessionManager.clearSession(applicationContext)
                    }
                    // app is in background, show the notification in notification tray
                    resultIntent.putExtra("message", message)
                    resultIntent.putExtra("rec", receiver)
                    resultIntent.putExtra("sen", sender)
                    resultIntent.putExtra("id", post_id)
                    if (message.contains("sent you a message")) {
                        resultIntent.putExtra("chat_username", message.replace("sent you a message", "").replace(".", ""))
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        showNotificationMessage(applicationContext, title, message, timestamp, resultIntent)
                    } else {
                        // image is present, show notification with image
                        showNotificationMessageWithBigImage(applicationContext, title, message, timestamp, resultIntent, imageUrl)
                    }
                }
            }

        } catch (e: JSONException) {
            // Both catches only log, so a malformed payload shows nothing to the user.
            Log.e(TAG, "Json Exception: " + e.message)
            errorlog.enterErrorLog("Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
            errorlog.enterErrorLog("Exception: " + e.message)
        }

    }

    /**
     * Showing notification with text only
     */
    private fun showNotificationMessage(context: Context, title: String, message: String, timeStamp: String, intent: Intent) {
        notificationUtils = NotificationUtils(context)
        // Assigning flags replaces any flags set earlier; NEW_TASK is needed because the activity
        // is started from a service context rather than an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationUtils!!.showNotificationMessage(title, message, timeStamp, intent)
        errorlog.enterErrorLog("Data Payload NotificationM ")
    }

    /**
     * Showing notification with text and image
     */
    private fun showNotificationMessageWithBigImage(context: Context, title: String, message: String, timeStamp: String, intent: Intent, imageUrl: String) {
        try {
            // Unlike the text-only variant, failures here are caught and written to the error log
            // instead of propagating.
            notificationUtils = NotificationUtils(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            notificationUtils!!.showNotificationMessage(title, message, timeStamp, intent, imageUrl)
        } catch (ex: Exception) {
            errorlog.enterErrorLog("Data Payload NotificationBigImage " + ex.toString())
        }

    }


    /**
     * These fields are shared across the whole process: isVisible, senderc, receiverc, chatType
     * and queryId decide in handleDataMessage whether a push belongs to the screen currently
     * showing.
     */
    companion object {
        val TAG = MyFirebaseMessagingService::class.java.getSimpleName()

        var isVisible = false
        var senderc = ""
        var receiverc = ""
        var noti_type = ""
        var chatType = ""
        var queryId = ""
    }
}
