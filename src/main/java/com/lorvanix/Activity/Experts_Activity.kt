/*
 * Shows an expert's profile, lists the questions stored locally for that expert and lets the user
 * send a new one. onCreate reads the ExpertsModel from the intent and fills the header. It then
 * builds `common` over a database cursor keyed by the expert's email_my. A click on the query
 * button checks the text, hides the keyboard and calls sendDataToServer, which posts an
 * "expert_query" request with this activity as the listener. onSucces writes each returned record
 * into the database and swaps the adapter's cursor, so onCreate must have set both lateinit fields
 * before any reply arrives.
 */
package com.lorvanix.Activity

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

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
import com.lorvanix.model.ExpertQuistion
import com.lorvanix.model.ExpertsModel
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class Experts_Activity : CommonActivity(), OnResponse {
    /**
     * Set from the intent in onCreate; its email_my is used both as the recipient of a sent query
     * and as the key for the local question lookup.
     */
    lateinit var expertsmodel: ExpertsModel
    /**
     * Replies are routed back here, so onSucces can only refresh the list after onCreate has
     * assigned this adapter.
     */
    lateinit var common:CommonAdapter

    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        // Clearing the field has its own try, so a missing view cannot stop the reply from being
        // processed.
        try {
            val edt_quert = findViewById(R.id.edtQuert) as EditText
            edt_quert.setText("")
        } catch (e: Exception) {

        }
        var res = ""
        try {
            // A null response or body throws here, and the catch below only prints the trace,
            // leaving the list unchanged.
            res = response!!.body()!!.string()
            val obj = JSONObject(res)
            // Only status "1" stores anything; any other status leaves the list as it was. A
            // missing "status" key makes getString throw, which also leaves it unchanged.
            if (obj.getString("status") == "1") {
                val jsonArr = obj.getJSONArray("Data")
                // For a Data array of three objects, i runs 0, 1, 2. An element lacking "record",
                // "table" or "action" throws, so the later elements are skipped, but the ones
                // before it stay stored.
                for (i in 0..jsonArr.length()-1)
                {
                    val jObj = jsonArr.getJSONObject(i)
                    DataBaseHelper.storeData(this,jObj.getString("record"),jObj.getString("table"),jObj.getString("action"))
                }
                // Running the query again, instead of reusing the old cursor, makes the list show
                // whatever storeData just wrote for this expert.
                common.changeCursor(DataBaseHelper.getexpertquistion(this,expertsmodel.email_my))
                common.updateNotifyData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override  fun onError(error: String?) {
        hideProgressBAr()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only the view's window token is read, so any attached view in the window works.
     */
    public fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun sendDataToServer(message: String) {
        var values = ContentValues()
        try {
            // When offline nothing is sent, and the text stays in the field for another try.
            if (InternetChecker.isNetworkAvailable(this)) {

                var method:JSONObject = JSONObject()
                method.put("method","expert_query")
                var data:JSONObject = JSONObject()
                data.put("asked_by",SessionManager.getEmail(this))
                data.put("asked_to",expertsmodel.email_my)
                data.put("user_type",SessionManager.getUserType(this)) // current user(querist) type
                data.put("query",message)
                data.put("offline_datetime",UtilClass.getLastModifyDate(this))
                method.put("data",data)

                Log.e("datarequest",method.toString())

                var apicall: UniversalApiResponse = UniversalApiResponse()
                // The activity is passed in both slots, serving as the context and as the
                // OnResponse whose onSucces or onError gets the result.
                apicall.apicall(this,this,method.toString())
                // The progress bar appears after the call is started. onSucces and onError hide it.
                showProgressBAr()

            } else {
                Toast.makeText(this, "Oops you are offline", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_experts_)
        // The cast throws if the caller put no ExpertsModel under "model".
        expertsmodel = intent.getSerializableExtra("model") as ExpertsModel
        (findViewById(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById(R.id.nav_open_img) as ImageView).setOnClickListener(View.OnClickListener {
            finish()
        })
        (findViewById(R.id.btn_haveaquery) as Button).setOnClickListener {
            // The check compares the text exactly with "", so text made only of spaces passes and
            // is sent.
            if ((findViewById(R.id.edtQuert) as EditText).text.toString() == "") {
                (findViewById(R.id.edtQuert) as EditText).error = "Please Enter Query"
                (findViewById(R.id.edtQuert) as EditText).requestFocus()
            } else {
                hideKeyboard((findViewById(R.id.btn_haveaquery) as Button).rootView)
                sendDataToServer((findViewById(R.id.edtQuert) as EditText).text.toString())
            }
        }
        (findViewById(R.id.tv_user_name) as TextViewRegular).text = expertsmodel.getPerson_name()
        (findViewById(R.id.tv_title_toolbar) as TextViewRegular).text = "Host Profile"
        (findViewById(R.id.tv_company) as TextViewRegular).text = expertsmodel.getCompany_name()
        (findViewById(R.id.tv_description) as TextViewRegular).text = expertsmodel.secondemail
        (findViewById(R.id.tv_mob) as TextViewRegular).text = expertsmodel.getPhone()

        ExpertQuistion(this,this)
        var cursor = DataBaseHelper.getexpertquistion(this,expertsmodel.email_my)
        common = CommonAdapter(this,cursor,R.layout.expertquistionadapter,"expertsque",null,null,null)
        val layoutmanager = LinearLayoutManager(this)
        (findViewById(R.id.rv_exp_msg) as RecyclerView).layoutManager = layoutmanager
        (findViewById(R.id.rv_exp_msg) as RecyclerView).adapter = common
        (findViewById(R.id.rv_exp_msg) as RecyclerView).setNestedScrollingEnabled(false)
        var divideritemdecoration = DividerItemDecoration((findViewById(R.id.rv_exp_msg) as RecyclerView).context,
                DividerItemDecoration.VERTICAL)
        divideritemdecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider)!!)
        (findViewById(R.id.rv_exp_msg) as RecyclerView).addItemDecoration(divideritemdecoration)

        try {
            // Only a non-blank logo is loaded; trimming characters up to ' ' means "  " leaves the
            // layout's own image in place.
            if (expertsmodel.getLogo()!=null && expertsmodel.getLogo().trim { it <= ' ' } != "") {
                val rl = UtilClass.CloudinaryFace(this, expertsmodel.getLogo())
                // While the image loads, app_icon is shown, and DiskCacheStrategy.ALL keeps both
                // the source and the resized bitmap on disk.
                Glide.with(this).load(rl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into((findViewById(R.id.iv_user_image) as ImageView))
            }
        }catch (e:Exception){

        }
    }
}
