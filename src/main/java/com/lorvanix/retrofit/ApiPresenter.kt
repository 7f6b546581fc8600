/*
 * Shows a title-less dialog holding only a spinner over the given activity, with the dialog's
 * window background made transparent. Callers open it with showProgressBar and close it with
 * cancelProgressbar, and each presenter reuses one dialog.
 */
package com.lorvanix.retrofit

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.Window
import android.widget.ProgressBar

class ApiPresenter(var activity: Activity){
    var progressDialog: Dialog
    var progressBar1: ProgressBar

    init {

        progressBar1 = ProgressBar(activity)
        progressDialog = Dialog(activity)
        progressBar1.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(progressBar1)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Neither the back key nor a touch outside closes the dialog, so it stays up until
        // cancelProgressbar is called.
        progressDialog.setCancelable(false)
    }


    fun showProgressBar() {
        progressDialog.show()
    }

    fun cancelProgressbar() {
        progressDialog.dismiss()
    }
}
