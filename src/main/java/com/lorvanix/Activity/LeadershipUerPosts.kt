/*
 * Shows either one post or all posts of one member, read from the local database through
 * CommonAdapter. onCreate chooses the mode from the "post_id" extra: a non-empty id queries by
 * status.post_id, and otherwise the intent's name, email, image and model fill a profile header
 * and posts are queried by members.email_address. getUpdate re-runs the query for the current mode
 * and gives the adapter a fresh cursor. onSucces writes each record of a successful server reply
 * into the database, and onDestroy resets the shared HomeListItem.post_type.
 */
package com.lorvanix.Activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mikhaellopez.circularimageview.CircularImageView
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.model.HomeListItem
import com.lorvanix.model.LeaderShipItemUpdate
import com.lorvanix.model.LeadershipUser
import com.lorvanix.retrofit.OnResponse
import java.io.Serializable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class LeadershipUerPosts : CommonActivity(), OnResponse,LeaderShipItemUpdate {


    /**
     * Assigned in both branches of onCreate, so getUpdate can use it after onCreate has run.
     */
    lateinit var commonAdapter: CommonAdapter

    /**
     * A position of -1 refreshes every row, and any other value refreshes only that row after the
     * cursor swap. The query key matches the one onCreate used, so rows keep their meaning.
     */
    override fun getUpdate(position: Int) {

    try{
        if(postId != "")
        {
            val  cursor = DataBaseHelper.getHomeDataWithEmail(this,"status.post_id",postId)
            // The cursor is moved to its first row before the adapter receives it. The return
            // value is ignored, so an empty result still replaces the old cursor.
            cursor.moveToFirst()
            commonAdapter.changeCursor(cursor)
            if (position != -1) {
                commonAdapter.updateNotify(position)
            } else {
                commonAdapter.updateNotifyData()
            }
        }else
        {
            val  cursor = DataBaseHelper.getHomeDataWithEmail(this,"members.email_address",email)
            cursor.moveToFirst()
            commonAdapter.changeCursor(cursor)
            if (position != -1) {
                commonAdapter.updateNotify(position)
            } else {
                commonAdapter.updateNotifyData()
            }
        }
    }catch (e:Exception)
    {
        // A failure is only printed, and any steps not yet run are skipped.
        e.printStackTrace()
    }
    }

   lateinit var email: String
    lateinit var name: String
    lateinit var image: String
    lateinit var homeListItem: HomeListItem
    lateinit var leadhershipuser: LeadershipUser

    /**
     * An empty value selects the member mode in both onCreate and getUpdate.
     */
    lateinit var postId : String

    override fun onSucces(response: Response<ResponseBody>?) {
        try {

            // The !! operators throw on a null response or body, and the catch below handles that.
            val res = response!!.body()!!.string()
            val jsonObject = JSONObject(res)
            // Only a status of "1" is applied. Each "Data" entry names a record, a table and an
            // action, which storeData applies one at a time in array order.
            if (jsonObject.getString("status") == "1") {
                val jsonArr = jsonObject.getJSONArray("Data")
                if (jsonArr.length() > 0) {
                    // The range covers indices 0 to length-1, so a length of 3 stores entries 0, 1
                    // and 2.
                    for (i in 0..(jsonArr.length() - 1)) {
                        var jObj = jsonArr.getJSONObject(i)
                        DataBaseHelper.storeData(this, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)

        findViewById<TextViewRegular>(R.id.tv_title_toolbar).setText(getString(R.string.memberspost))

        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.rv_events).layoutManager = LinearLayoutManager(this)

        try {
            // If reading the extra fails, the exception is swallowed.
            postId = intent.getStringExtra("post_id")
        }catch(e:Exception)
        {

        }

        if(postId != "") {
            // Single-post mode uses the home_adapter_sec layout and passes 1 as the last argument.
            // Member mode below uses home_adapter and passes 2.
            commonAdapter = CommonAdapter(this, DataBaseHelper.getHomeDataWithEmail(this, "status.post_id", postId), R.layout.home_adapter_sec, "home_adapter", this, null,this,1)
            findViewById<RecyclerView>(R.id.rv_events).adapter = commonAdapter
        }else
        {
            name = intent.getStringExtra("name")
            email = intent.getStringExtra("email")
            try {
                image = intent.getStringExtra("image")

            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<LinearLayout>(R.id.ll_profile).visibility = View.VISIBLE
            var fullname: String = ""
            // Capitalise the first letter of every word of the name
            for (i in name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().indices) {
                // Empty pieces, from repeated spaces, are skipped so substring(0, 1) is never
                // called on an empty word.
                if (name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i] != "") {
                    // Each word gets a leading space. For example, "ann  lee" becomes " Ann Lee".
                    fullname = fullname + " " + name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i].substring(0, 1).toUpperCase() + name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i].substring(1);
                }
            }
            findViewById<TextView>(R.id.tv_user_name).text = (fullname)
            findViewById<TextView>(R.id.tv_user_email).text = (intent.getStringExtra("chapter"))
            try {
                // The "model" extra may be either type. If the cast to HomeListItem fails, it is
                // read as LeadershipUser, so only one of the two fields is set.
                homeListItem = intent.getSerializableExtra("model") as HomeListItem
            } catch (e: Exception) {
                leadhershipuser = intent.getSerializableExtra("model") as LeadershipUser
            }
            findViewById<LinearLayout>(R.id.ll_profile).setOnClickListener {
                var intent = Intent(this, Profile_Activtiy::class.java)
                try {
                    // Reading homeListItem when it was never set throws, which sends the fallback
                    // to leadhershipuser.
                    intent.putExtra("model", homeListItem as Serializable)
                } catch (e: Exception) {
                    intent.putExtra("model", leadhershipuser as Serializable)
                }
                startActivity(intent)
            }

            try {
                if (image != null) {
                    // Glide shows app_icon until the image loads, and any failure here is silently
                    // ignored.
                    Glide.with(this)?.load(image)?.asBitmap()?.diskCacheStrategy(DiskCacheStrategy.ALL)?.centerCrop()?.placeholder(R.drawable.app_icon)?.into(findViewById<CircularImageView>(R.id.iv_user))
                }
            } catch (e: Exception) {

            }
            commonAdapter = CommonAdapter(this, DataBaseHelper.getHomeDataWithEmail(this, "members.email_address", email), R.layout.home_adapter, "home_adapter", this, null,this,2)
            findViewById<RecyclerView>(R.id.rv_events).adapter = commonAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // post_type is shared through HomeListItem, so it is reset to 0 when this screen is
        // destroyed.
        HomeListItem.post_type = 0
    }
}
