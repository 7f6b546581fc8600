/*
 * Lets a signed-in user change their password. The update button checks connectivity and the form,
 * builds a JSON request with the email from SessionManager, and passes it to UniversalApiResponse.
 * The reply comes back through this activity's OnResponse callbacks. A progress indicator is shown
 * just before the call, and onSucces and onError each hide it as their first step.
 */
package com.lorvanix.Dashboard

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.lorvanix.Font.EditTextRobot
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.InternetChecker
import com.lorvanix.constants.SessionManager
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class ForgotPasswordActivity: CommonActivity(), OnResponse {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text = "Change Password"
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)

        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener {
            finish()
        }

        // Checks run in a fixed order and stop at the first failure: connectivity, then non-blank
        // old, new and confirm fields, then new matching confirm after trimming. Only the first
        // failing field gets the error and focus.
        findViewById<Button>(R.id.btn_update).setOnClickListener {
            if (InternetChecker.isNetworkAvailable(this)) {


                if (findViewById<EditTextRobot>(R.id.edt_oldpass).text.toString().trim().isEmpty()) {
                    findViewById<EditTextRobot>(R.id.edt_oldpass).error = "Please enter old password"
                    findViewById<EditTextRobot>(R.id.edt_oldpass).requestFocus()
                } else if (findViewById<EditTextRobot>(R.id.edt_new_pass).text.toString().trim().isEmpty()) {
                    findViewById<EditTextRobot>(R.id.edt_new_pass).error = "Please enter new password"
                    findViewById<EditTextRobot>(R.id.edt_new_pass).requestFocus()
                } else if (findViewById<EditTextRobot>(R.id.edt_conf_pass).text.toString().trim().isEmpty()) {
                    findViewById<EditTextRobot>(R.id.edt_conf_pass).error = "Please enter confirm password"
                    findViewById<EditTextRobot>(R.id.edt_conf_pass).requestFocus()
                }else if(findViewById<EditTextRobot>(R.id.edt_new_pass).text.toString().trim()==findViewById<EditTextRobot>(R.id.edt_conf_pass).text.toString().trim()){


                    // The request wraps a "method" name around a nested "data" object. The
                    // passwords go in as typed, without the trim that the checks above apply.
                    val datarequets = JSONObject()
                    datarequets.put("method", "change_password")

                    val data = JSONObject()
                    data.put("email", SessionManager.getEmail(this))
                    data.put("old_password", findViewById<EditTextRobot>(R.id.edt_oldpass).text.toString())
                    data.put("new_password", findViewById<EditTextRobot>(R.id.edt_new_pass).text.toString())
                    data.put("user_type", "spouse")

                    datarequets.put("data", data)

                    showProgressBAr()

                    val apicall = UniversalApiResponse()
                    // This activity is both the context and the listener, so the reply lands in
                    // onSucces or onError below.
                    apicall.apicall(this, this, datarequets.toString())

                }else{
                    findViewById<EditTextRobot>(R.id.edt_new_pass).error = "New password and confirm password not match."
                    findViewById<EditTextRobot>(R.id.edt_new_pass).requestFocus()
                }

            } else
                Toast.makeText(this, "Check your internet connection.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()

            try {
                // A null response fails at the !! and ends in the catch, as does malformed JSON or
                // a missing "status" or "msg" key. The screen then stays open with no message.
                val res = response!!.body().string()
                Log.e("TAG",res)
                val obj = JSONObject(res)

                // Only a "1" status counts as success. getString also turns a numeric 1 into "1".
                if(obj.getString("status").equals("1")){
                    Toast.makeText(this, "Password change successfully", Toast.LENGTH_SHORT).show()
                    finish()

                }else{
                    // For any other status, the server's "msg" is shown and the form stays open
                    // for another try.
                    Toast.makeText(this, obj.getString("msg"), Toast.LENGTH_SHORT).show()
                }



            } catch (e: Exception) {
                e.printStackTrace()
            }



    }

    /**
     * Hides the progress indicator and logs the error; the user sees no message on this path.
     */
    override fun onError(error: String?) {
        hideProgressBAr()
        Log.e("error",error.toString())
    }
}
