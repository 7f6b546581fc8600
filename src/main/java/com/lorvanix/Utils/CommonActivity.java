package com.lorvanix.Utils;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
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

    /** False for a cancelled permission request (no results) or when any permission is denied. */
    protected static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /** Dismisses the progress dialog; does nothing when none is shown. */
    public void hideProgressBAr() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }
    }
}
