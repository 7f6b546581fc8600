/*
 * Shows a fullscreen splash screen, waits two seconds on a handler, then opens the terms screen or
 * the dashboard depending on the stored email, and finishes itself. The shared launchAllowed flag
 * gates the delayed launch: onCreate and onResume set it, and a back press clears it. onDestroy
 * removes any pending callback from the handler. A granted permission result posts another delayed
 * launch through the same path.
 */
package com.lorvanix.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Window
import android.view.WindowManager
import com.lorvanix.Dashboard.DashBoardActivity
import com.lorvanix.Dashboard.TermsActivity
import com.lorvanix.R
import com.lorvanix.constants.SessionManager

class SplashActivity : AppCompatActivity() {

    /**
     * Delay before the launch, in milliseconds: 2000 gives two seconds.
     */
    internal var SPLASH_TIME_OUT = 2000

    /**
     * Created with the activity on the main thread, so posted callbacks run on the main thread and
     * can start activities.
     */
    private val handler = Handler()

    companion object {
        // Cleared on back press so the delayed launch is skipped.
        var launchAllowed = true

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        // The flag lives in the companion object and is shared, so a value cleared by an earlier
        // instance's back press must be reset here.
        launchAllowed = true
        // The method only calls runSplashScreen; no connectivity check happens on this path.
        isInternetConnected()
    }

    private fun checkMarshmallowPermission() {

        // Request code 1 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                this@SplashActivity,
                arrayOf(
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                ),
                1
        )


    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        launchAllowed = true
    }

    override fun onStop() {
        super.onStop()
    }

    // A pending launch dies with its screen; a recreated splash posts its own.
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> run {
                // Only the first result is checked, which is ACCESS_NETWORK_STATE given the
                // request order; an empty result array falls through both branches.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("--per", "permission")
                    isInternetConnected()

                } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.e("--per1", "permission denied")

                }
                return
            }
        }
    }

    private fun isInternetConnected() {
        runSplashScreen()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back finishes the activity, and clearing the flag makes a callback that still fires
        // start nothing.
        launchAllowed = false
    }

    private fun runSplashScreen() {
        handler.postDelayed({
            if (launchAllowed) {


                val i: Intent
                // An empty stored email sends the user to the terms screen, and any other value
                // sends them to the dashboard.
                if (SessionManager.getEmail(this).equals(""))
                    i = Intent(this@SplashActivity, TermsActivity::class.java)
                else
                    i = Intent(this@SplashActivity, DashBoardActivity::class.java)
                startActivity(i)
                // close this activity
                finish()
            }
        }, SPLASH_TIME_OUT.toLong())
    }

    private fun showAlertBox() {
        val alertDialogBuilder = android.support.v7.app.AlertDialog.Builder(this@SplashActivity)
        alertDialogBuilder.setMessage("Please check your internet connection.")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("EXIT") { dialog, which -> finish() }
        // RETRY goes through isInternetConnected, which schedules a new two-second launch.
        alertDialogBuilder.setNegativeButton("RETRY") { dialog, which -> isInternetConnected() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}
