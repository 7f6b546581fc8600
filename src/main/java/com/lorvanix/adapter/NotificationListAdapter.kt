/*
 * Binds rows of a notification cursor into a list and opens a matching screen when a row is
 * tapped. A row whose "type" is "notification" shows a sender name plus its text. For noti_type
 * "1", "2" and "3" that name comes from a local table looked up by the sender email. Rows of any
 * other type show their "message" as an alert. The tap handler repositions the shared cursor to
 * the row's adapter position, then picks an activity by noti_type, while every row also shows its
 * "created" value split into a day label and a time.
 */
package com.lorvanix.adapter

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.mikhaellopez.circularimageview.CircularImageView
import com.lorvanix.Activity.Alerts_Activity_Discription
import com.lorvanix.Activity.LeadershipUerPosts
import com.lorvanix.Activity.OfferDiscription
import com.lorvanix.Dashboard.EventDetailDiscriptionActivity
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.UtilClass
import com.lorvanix.chatmodule.ChatScreen2
import com.lorvanix.chatmodule.ConciergeChat
import com.lorvanix.chatmodule.ExpertChatScreen
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper

/**
 * The base adapter receives the cursor, and rows are read from it. The context is used for
 * database lookups and for starting activities.
 */
class NotificationListAdapter(internal var context: Context, internal var cursor: Cursor) : CursorRecyclerViewAdapter<NotificationListAdapter.ViewHolder>(context, cursor) {

    /**
     * Each row is built from the notification_adapter layout, and the holder keeps its views for
     * later binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_adapter, parent, false)
        return NotificationListAdapter.ViewHolder(view)
    }

    /**
     * The holder is nullable here, so the whole bind is skipped when it is null. The cursor is
     * expected to already sit on the row for this holder.
     */
    override fun onBindViewHolder(viewHolder: NotificationListAdapter.ViewHolder?, cursor: Cursor) {

        if (viewHolder != null) {

            // An empty name marks "no name found". The message branch below then falls back to the
            // raw sender value.
            var username = ""
            var sender_email = cursor.getString(cursor.getColumnIndex("sender"))
            // Type "3" looks up the sender in tie_experts by person_name, while types "1" and "2"
            // use user_details and user_name. Any other type leaves the name empty. Each lookup
            // cursor is closed after its first row is read.
            if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("3")) {
                var cur = DataBaseHelper.getUserNotificationName(context, sender_email, "tie_experts")
                if (cur.moveToFirst()) {
                    username = UtilClass.getName(cur.getString(cur.getColumnIndex("person_name")))
                }
                cur.close()
            } else if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("2") ||
                    cursor.getString(cursor.getColumnIndex("noti_type")).equals("1")) {
                var cur = DataBaseHelper.getUserNotificationName(context, sender_email, "user_details")
                if (cur.moveToFirst()) {
                    username = UtilClass.getName(cur.getString(cur.getColumnIndex("user_name")))
                }
                cur.close()
            }

            // Only the exact type "notification" gets the sender-prefixed text and its background.
            // Every other type, alerts included, uses the alert background and the message column.
            if (cursor.getString(cursor.getColumnIndex("type")) == "notification") {
                viewHolder.notification_layout.setBackgroundResource(R.drawable.notification_drawable)
                Log.e("username", "" + username)

                // For example, a name "Asha" and notification text " liked your post " become
                // "Asha liked your post", because both parts are trimmed.
                viewHolder.notificationMsg.setText("${username.trim()} ${cursor.getString(cursor.getColumnIndex("notification")).trim()}")

                // This replaces the text set just above when no name was found, so the sender
                // value itself is shown before the notification text.
                if (username == null || username.equals("")) {
                    viewHolder.notificationMsg.setText("${cursor.getString(cursor.getColumnIndex("sender"))} ${cursor.getString(cursor.getColumnIndex("notification")).trim()}")
                }
            } else {
                viewHolder.notification_layout.setBackgroundResource(R.drawable.alert_notification_drawable)
                viewHolder.notificationMsg.setText("${cursor.getString(cursor.getColumnIndex("message")).trim()}")
            }

            // The listener reads the cursor at tap time rather than values captured during bind,
            // apart from username.
            viewHolder.notification_layout.setOnClickListener {
                // Another row's bind may have moved the cursor since this row was bound, so it is
                // moved back to this holder's current position first.
                cursor.moveToPosition(viewHolder.adapterPosition)
                if (cursor.getString(cursor.getColumnIndex("type")) == "notification") {
                    if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("3")) {
                        var intent = Intent(context, ExpertChatScreen::class.java)
                        intent.putExtra("sen", SessionManager.getEmail(context))
                        intent.putExtra("rec", cursor.getString(cursor.getColumnIndex("sender")))
                        intent.putExtra("id", cursor.getString(cursor.getColumnIndex("post_id")))
                        intent.putExtra("chat_username", "Rie Experts")
                        context.startActivity(intent)
                    } else if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("6")) {
                        var intent = Intent(context, OfferDiscription::class.java)
                        intent.putExtra("id", cursor.getString(cursor.getColumnIndex("post_id")))
                        context.startActivity(intent)

                    } else if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("7")) {
                        var intent = Intent(context, EventDetailDiscriptionActivity::class.java)
                        intent.putExtra("id", cursor.getString(cursor.getColumnIndex("post_id")))
                        context.startActivity(intent)
                    } else if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("2")) {

                        try {
                            // The post screen opens only if a local row exists for this post_id.
                            // Otherwise a toast is shown. Any exception from the lookup is printed
                            // and the tap does nothing.
                            var cur = DataBaseHelper.getNotificationPostData(context, cursor.getString(cursor.getColumnIndex("post_id")))
                            if (cur.count > 0) {
                                var intent = Intent(context, LeadershipUerPosts::class.java)
                                intent.putExtra("post_id", cursor.getString(cursor.getColumnIndex("post_id")))
                                intent.putExtra("name", "")
                                intent.putExtra("chapter", "")
                                intent.putExtra("email", "")
                                intent.putExtra("image", "")
                                context.startActivity(intent)
                            } else {
                                Toast.makeText(context, "Post has been removed", Toast.LENGTH_SHORT).show()
                            }
                            cur.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("1")) {
                        var intent = Intent(context, ChatScreen2::class.java)
                        intent.putExtra("sen", SessionManager.getEmail(context))
                        intent.putExtra("rec", cursor.getString(cursor.getColumnIndex("sender")))
                        // This is the name resolved when this holder was bound, captured by the
                        // closure. It may be empty if the lookup found nothing.
                        intent.putExtra("chat_username", username)
                        context.startActivity(intent)
                    } else if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("4")) {
                        var intent = Intent(context, ConciergeChat::class.java)
                        intent.putExtra("id", cursor.getString(cursor.getColumnIndex("post_id")))
                        context.startActivity(intent)
                    }
                } else {
                    // Alert rows pass subject, message and created straight from the cursor to the
                    // detail screen.
                    var intent = Intent(context, Alerts_Activity_Discription::class.java)
                    intent.putExtra("subject", cursor.getString(cursor.getColumnIndex("subject")))
                    intent.putExtra("message", cursor.getString(cursor.getColumnIndex("message")))
                    intent.putExtra("created", cursor.getString(cursor.getColumnIndex("created")))
                    context.startActivity(intent)
                }

            }

            // "created" holds the date and the time separated by a space
            var createdParts = cursor.getString(cursor.getColumnIndex("created")).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            UtilClass.gettodaytomorrw(createdParts[0].trim())
            // This needs a space in "created", or createdParts[1] is out of range. For example, a
            // time part of "14:05" is shown as "14:05 Hrs".
            var time: String = "${createdParts[1].trim()} Hrs"
            // The first space-separated part goes through UtilClass.gettodaytomorrw for the day
            // label, followed by the time and "Hrs".
            viewHolder.noticiationTime.setText("${UtilClass.gettodaytomorrw(createdParts[0])} $time")
        }
    }

    /**
     * The holder keeps the row's views so each bind sets text and backgrounds without searching
     * the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var profile_image: CircularImageView
        internal var notificationMsg: TextViewRegular
        internal var noticiationTime: TextViewRegular
        internal var notification_layout: LinearLayout

        init {
            // Each cast assumes the layout uses these exact view classes for these ids. A
            // different class would throw when the holder is created.
            profile_image = view.findViewById(R.id.profile_image) as CircularImageView
            notificationMsg = view.findViewById(R.id.notificationMsg) as TextViewRegular
            noticiationTime = view.findViewById(R.id.noticiationTime) as TextViewRegular
            notification_layout = view.findViewById(R.id.notification_layout) as LinearLayout
        }
    }
}
