/*
 * Static read and write helpers over one private SharedPreferences file reached through
 * AppController, so they work only after the application's onCreate has run. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background. Reading a key
 * with the other type's method throws a ClassCastException.
 */
package norvoria.com.referalapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import norvoria.com.referalapp.appcontroller.AppController;

/**
 * Values kept between screens and starts, in the shared preferences of the application.
 */
public class ApplicationSettings {

    private static SharedPreferences preferences() {
        return AppController.getInstance().getSharedPreferences("referal_settings", Context.MODE_PRIVATE);
    }

    public static void write(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void write(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static String read(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static int read(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }
}
