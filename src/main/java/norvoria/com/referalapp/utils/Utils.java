/*
 * Holds two static values that screens pass to one another outside intent extras, plus a
 * connectivity check and a one-button alert.
 */
package norvoria.com.referalapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import norvoria.com.referalapp.models.HomeCategory;
import norvoria.com.referalapp.models.UberBean;

import java.util.ArrayList;

public class Utils {
    /**
     * The ride summaries of the payment row last tapped; DescActivity shows this very list.
     */
    public static ArrayList<UberBean> tempUberList = new ArrayList<>();
    /**
     * The category last picked on the home list.
     */
    public static HomeCategory homeCategory;

    /**
     * Counts only a connected active network; with none active getActiveNetworkInfo gives null and
     * the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showAlert(String message, Context context) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }
}
