/*
 * Forwards at once to the login screen and finishes, so Back never lands on it. Its static helpers
 * own a single ProgressDialog that every screen's request shows and hides.
 */
package norvoria.com.referalapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens the login screen. It also holds the one progress dialog that every request
 * puts up.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Shared by all screens and null whenever no dialog is up; holding one at a time means a
     * second request's dialog replaces the first.
     */
    private static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Shows the progress dialog over the given screen, in place of any that is still showing.
     */
    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Can be called when nothing is showing; it then only clears the field.
     */
    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
