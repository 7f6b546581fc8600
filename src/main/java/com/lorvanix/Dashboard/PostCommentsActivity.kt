/*
 * Shows the locally stored comments for one post and lets the user send a new one.
 * setDataFromCursor reads the post id from the intent, builds a CommonAdapter over the comment
 * cursor, and builds a CommentModel tied to the send button and message field. Server replies
 * arrive in onSucces, which writes each returned record into the local database. It then tells
 * HomeModuleUpdate which item changed, using the "position" extra read in init.
 */
package com.lorvanix.Dashboard

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.WindowManager
import android.widget.ImageView
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.databinding.ActivityCommentBinding
import com.lorvanix.model.CommentModel
import com.lorvanix.model.HomeModuleUpdate
import com.lorvanix.model.OnCommentModdel
import com.lorvanix.retrofit.OnResponse
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class PostCommentsActivity : CommonActivity(), OnResponse, OnCommentModdel {
    /**
     * Called back through OnCommentModdel with a model to re-wire to the same send button, message
     * field, position and list. Any exception, including a null model at the !!, is silently
     * ignored.
     */
    override fun getComment(commentModel: CommentModel?) {
        try {
            commentModel!!.send_comment(commentBindng.ivCommentSend, commentModel, commentBindng.etCommentMsg,position,findViewById(R.id.rv_comments))
        } catch (e: Exception) {

        }
    }

    lateinit var commentBindng: ActivityCommentBinding
    var position: Int = 0
    /**
     * Only a "1" status is acted on. Each entry of the "Data" array supplies a record, its table
     * and an action, passed as-is to DataBaseHelper.storeData. The item at position is updated
     * once all entries are stored. Any failure is printed and skips the remaining steps.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res = response.body().string();
            val obj = JSONObject(res)
            if (obj.getString("status").equals("1")) {
                val jsonArr = obj.getJSONArray("Data")
                for (i in 0 until jsonArr.length()) {
                    val jObj = jsonArr.getJSONObject(i)
                    DataBaseHelper.storeData(this, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
                }


                HomeModuleUpdate.getHomeModuleUpdate().getLeaderShipItemUpdate().getUpdate(position);

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init();


        // Keeps the soft keyboard hidden on entry, so the message field does not open it straight
        // away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    fun init() {
        // The binding has to set the content view before any findViewById below, because those
        // views belong to this layout.
        commentBindng = DataBindingUtil.setContentView(this, R.layout.activity_comment);

        // Defaults to 0 when the extra is missing, and is later passed to send_comment and to the
        // update in onSucces.
        position = intent.getIntExtra("position", 0)
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material);

        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener {
            finish()
        }
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).setText("Comments");
        setDataFromCursor();
    }

    var postID: Int = 0;
    fun setDataFromCursor() {

        var id = intent.getIntExtra("id", 0)
        postID = id;

        var leanerLayoutManger = LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.rv_comments).layoutManager = leanerLayoutManger;
        val c = DataBaseHelper.getComments(this, id)
        c.moveToFirst();
        var commonAdapter = CommonAdapter(this, c,R.layout.comment_adapter,"comment_adapter",this,this);
        findViewById<RecyclerView>(R.id.rv_comments).adapter = commonAdapter
        val divider = DividerItemDecoration(findViewById<RecyclerView>(R.id.rv_comments).getContext(), DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(baseContext, R.drawable.custom_divider))
        findViewById<RecyclerView>(R.id.rv_comments).addItemDecoration(divider)
        // Scroll to the latest comment
        if (c.count > 0) findViewById<RecyclerView>(R.id.rv_comments).smoothScrollToPosition(c.count - 1)



        // The model is built with this activity twice and with the adapter. Its post id is set
        // from the intent before send_comment is handed the button, field, position and list.
        var commentModel = CommentModel(this, this,commonAdapter, 0)
        commentModel.setPost_id(postID.toString())
        commentModel.send_comment(commentBindng.ivCommentSend, commentModel, commentBindng.etCommentMsg,position,findViewById(R.id.rv_comments))


    }
}
