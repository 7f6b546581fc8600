package com.lorvanix.Utils;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.lorvanix.R;

/**
 * Base of the app's screens: sets up the download client and shows the blocking progress dialog
 * around requests.
 */
public class CommonActivity extends AppCompatActivity {

    private ProgressDialog progressBarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidNetworking.initialize(getApplicationContext());
    }

    /** Shows the progress dialog; the user cannot dismiss it, only hideProgressBAr does. */
    public void showProgressBAr() {
        if (progressBarDialog == null) {
            progressBarDialog = new ProgressDialog(this, R.style.CustomDialogTheme);
            progressBarDialog.setCancelable(false);
        }
        progressBarDialog.show();
        // Set after show(), because the dialog installs its default content when first shown.
        progressBarDialog.setContentView(R.layout.progress_layout);
    }

    /** Dismisses the progress dialog; does nothing when none is shown. */
    public void hideProgressBAr() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }
    }
}
