/*
 * Signs a user in as either an EO member or a spouse, then downloads that user's database file
 * before opening the dashboard. The login button checks the two fields and calls
 * checkMarshmallowPermission, which sends the JSON login request at once on older Android or asks
 * for storage permission first, in which case onRequestPermissionsResult sends the same request.
 * UniversalApiResponse reports back through onSucces or onError. A status of 1 stores the email,
 * user type and file_path, and download_url saves eodb.db into the app's database folder before
 * callIntent starts DashBoardActivity. The two user-type fields, set by the radio group, are read
 * both when the request is built and when the dashboard is opened.
 */
package com.lorvanix.login

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.dinuscxj.progressbar.CircleProgressBar
import com.lorvanix.Dashboard.DashBoardActivity
import com.lorvanix.Dashboard.ForgotPasswordActivity
import com.lorvanix.Font.EditTextRobot
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.InternetChecker
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class LoginActivity : CommonActivity(), OnResponse {

    /**
     * Set only by onSucces from file_path, right before download_url reads it; reading it earlier
     * throws because it is lateinit.
     */
    lateinit var dbURL: String
    /**
     * Sent as login_type and tested in callIntent: 1 means EO member and 2 means spouse; the
     * starting values match the EO-member setup made in onCreate.
     */
    var usertype = 1
    /**
     * Saved with SessionManager.setUserType after a successful login; it must change together with
     * usertype, as both radio branches do.
     */
    var usertype_name = "eo"

    /**
     * Assigned in onCreate before any listener can fire; the download callbacks and session calls
     * use it in place of this.
     */
    lateinit var context: Context

    internal lateinit var mProgressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        initialize()
        findViewById<TextViewRegular>(R.id.tv_forgot).visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }

    fun initialize() {
        setContentView(R.layout.activity_login)

        // Set up as a determinate horizontal bar running from 0 to 100 that a touch outside cannot
        // dismiss.
        mProgressDialog = ProgressDialog(this)
        mProgressDialog!!.setMessage("Please wait while downloading")
        mProgressDialog!!.isIndeterminate = false
        mProgressDialog!!.max = 100
        mProgressDialog!!.setCanceledOnTouchOutside(false)
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)

        setTypeFace()

        findViewById<TextViewRegular>(R.id.tv_forgot).setOnClickListener {
            startActivity(Intent(this@LoginActivity, ForgotPasswordActivity::class.java))
        }

        // Switching type clears both fields so a value typed for one account type is not sent as
        // the other, and the username hint shows which identifier that type expects.
        findViewById<RadioGroup>(R.id.rg_login).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radiospouse -> {
                    findViewById<EditTextRobot>(R.id.edtTxtPassword).setText(R.string.blank)
                    findViewById<EditTextRobot>(R.id.edtTxtUserName).setText(R.string.blank)
                    findViewById<EditTextRobot>(R.id.edtTxtUserName).hint = "Email"
                    usertype = 2
                    usertype_name = "spouse"
                    findViewById<TextViewRegular>(R.id.tv_forgot).visibility = View.VISIBLE
                }
                R.id.radioeomember -> {
                    findViewById<EditTextRobot>(R.id.edtTxtPassword).setText(R.string.blank)
                    findViewById<EditTextRobot>(R.id.edtTxtUserName).setText(R.string.blank)
                    findViewById<EditTextRobot>(R.id.edtTxtUserName).hint = "EO Global ID"
                    usertype = 1
                    usertype_name = "eo"
                    findViewById<TextViewRegular>(R.id.tv_forgot).visibility = View.GONE
                }
            }
        }

        findViewById<FloatingActionButton>(R.id.btn_login).setOnClickListener {
            // The network check comes first, so empty fields are flagged only while a connection
            // is available.
            if (InternetChecker.isNetworkAvailable(this@LoginActivity)) {
                if (findViewById<EditTextRobot>(R.id.edtTxtUserName).text.toString() == "") {
                    findViewById<EditTextRobot>(R.id.edtTxtUserName).error = "Please Enter User Name"
                    findViewById<EditTextRobot>(R.id.edtTxtUserName).requestFocus()
                } else if (findViewById<EditTextRobot>(R.id.edtTxtPassword).text.toString() == "") {
                    findViewById<EditTextRobot>(R.id.edtTxtPassword).error = "Password can not be blank"
                    findViewById<EditTextRobot>(R.id.edtTxtPassword).requestFocus()
                } else {
                    checkMarshmallowPermission()
                }
            } else {
                Toast.makeText(this@LoginActivity, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun setTypeFace() {
        val tf = Typeface.createFromAsset(assets, "RobotoSlab-Regular.ttf")
        findViewById<RadioButton>(R.id.radiospouse).typeface = tf
        findViewById<RadioButton>(R.id.radioeomember).typeface = tf
    }

    /**
     * On API 23 and above this only asks for permission, and the request is then sent from
     * onRequestPermissionsResult; below that, permissions are granted at install, so the request
     * is sent here.
     */
    private fun checkMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 1)

        } else {
            val method = JSONObject()
            method.put("method", "login")

            val data = JSONObject()
            data.put("login_type", usertype)
            data.put("username", findViewById<EditTextRobot>(R.id.edtTxtUserName).text.toString().trim())
            data.put("password", findViewById<EditTextRobot>(R.id.edtTxtPassword).text.toString().trim())
            data.put("device_id", "android")
            data.put("device_token", SessionManager.getFcm(this))

            // The server receives the nested form {"method":"login","data":{...}}; the username
            // and password are trimmed before they are sent.
            method.put("data", data)

            showProgressBAr()

            val apicall = UniversalApiResponse()
            apicall.apicall(this, this, method.toString())
        }
    }

    // The login request is sent once storage permission is granted
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first result, write storage, is checked. An empty array, as when the dialog
            // is interrupted, matches neither branch, so nothing is sent and no progress is shown.
            1 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("--per", "permission")

                val method = JSONObject()
                method.put("method", "login")

                val data = JSONObject()
                data.put("login_type", usertype)
                data.put("username", findViewById<EditTextRobot>(R.id.edtTxtUserName).text.toString().trim())
                data.put("password", findViewById<EditTextRobot>(R.id.edtTxtPassword).text.toString().trim())
                data.put("device_id", "android")
                data.put("device_token", SessionManager.getFcm(this))

                method.put("data", data)

                showProgressBAr()

                val apicall = UniversalApiResponse()
                apicall.apicall(this, this, method.toString())
            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.e("--per1", "permission denied")
            }
        }
    }

    fun isExists(): Boolean {
        // True when eodb.db already exists in this app's database folder.
        val file = getDatabasePath("eodb.db")
        return file.exists()
    }

    fun removedir() {
    }

    internal fun download_url() {

        removedir()

        // Writing into the parent folder of getDatabasePath under the same name puts the file
        // exactly where getDatabasePath("eodb.db") will later find it.
        val directory = getDatabasePath("eodb.db").parentFile
        val dirPath = directory.absolutePath + "/"
        val fileName = "eodb.db"
        Log.e("path", "" + dirPath)

        // The dialog cannot be cancelled, so the user waits until the download either finishes or
        // fails.
        val dialog = ProgressDialog(this,R.style.CustomDialogTheme)
        dialog.setCancelable(false)
        dialog.show()

        // The custom layout is set after show(), so it replaces the layout the dialog installs
        // when first shown; the ring can only be looked up once this layout is in place.
        dialog.setContentView(R.layout.progress_layout_loading)
        val progressBar=dialog.findViewById<CircleProgressBar>(R.id.solid_progress)

        val okHttpClient = okhttp3.OkHttpClient()
        val client = OkHttpClient.Builder().connectTimeout(6000, TimeUnit.SECONDS).writeTimeout(6000, TimeUnit.SECONDS).readTimeout(6000, TimeUnit.SECONDS).build()

        AndroidNetworking.download(dbURL, dirPath, fileName)
                .setTag("downloadTest")
                .setPriority(Priority.HIGH)
                .setOkHttpClient(client)
                .build()
                .setDownloadProgressListener(object : DownloadProgressListener{

                    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
                        // An unknown size (-1) or zero leaves the ring as it is.
                        if (totalBytes > 0) {
                            // Multiplying before dividing keeps the Long math exact: 512 of 2048
                            // bytes gives 51200 / 2048 = 25, while 512 / 2048 * 100 would give 0.
                            val progressper = 100 * bytesDownloaded / totalBytes
                            progressBar.progress=(progressper.toInt())
                        }
                        Log.e("Total download",""+totalBytes.toString()+" - "+bytesDownloaded)
                    }
                })
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        dialog.cancel()
                        try {
                            // Looks up the email stored during onSucces in the new database; when
                            // a row comes back, its email_address replaces the value the user
                            // typed.
                            val cursor = DataBaseHelper.getMyEmail(context, SessionManager.getEmail(context))
                            cursor.moveToFirst()

                            // With no matching row the typed value stays stored. Any failure here
                            // is swallowed, so callIntent still runs.
                            if (cursor.count > 0) {
                                SessionManager.setEmail(context, cursor.getString(cursor.getColumnIndex("email_address")))
                            }
                        } catch (e: Exception) {

                        }

                        callIntent()
                    }

                    override fun onError(error: ANError) {
                        Log.e("error", "" + error.message)
                        dialog.cancel()
                        // Undoes the sign-in that onSucces stored, so the next start does not open the
                        // dashboard without its database.
                        SessionManager.clearSession(context)
                        Toast.makeText(context, "Download failed, please try again.", Toast.LENGTH_SHORT).show()
                    }
                })


    }

    override fun onSucces(response: Response<ResponseBody>) {
        hideProgressBAr()
        try {
            // A null body makes !! throw, and a reply without status throws JSONException; the
            // catch below only prints either one, and the progress is already hidden.
            val res = response.body()!!.string()
            Log.e("TAG", res)

            val jsonObj = JSONObject(res)

            if (jsonObj.getInt("status") == 1) {

                // The typed username is stored as the email here; onDownloadComplete may replace
                // it with the address found in the database.
                SessionManager.setEmail(this,findViewById<EditTextRobot>(R.id.edtTxtUserName).text.toString().trim())

                dbURL = jsonObj.getString("file_path")

                SessionManager.setUserType(this, usertype_name)

                download_url()
            } else {
                // Any status other than 1 shows the server's msg and keeps the user on this
                // screen.
                Toast.makeText(this, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onError(error: String?) {
        // Only hides the progress; no message is shown, and the fields keep their values for
        // another try.
        hideProgressBAr()
    }

    fun callIntent() {

        // The spouse flag comes from usertype, so it reflects the radio choice made at the time of
        // login.
        if (usertype == 2) {
            SessionManager.setSpouse(this,true)
        } else {
            SessionManager.setSpouse(this,false)
        }

        val intent = Intent(this, DashBoardActivity::class.java)
        startActivity(intent)
        // Finishing here removes the login screen from the back stack once the dashboard opens.
        finish()
    }

}
