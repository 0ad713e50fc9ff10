/*
 * Keeps the running Application in a static field when it is created, so static helpers can reach
 * a Context without being handed one. getInstance returns null before onCreate has run.
 */
package norvoria.com.referalapp.appcontroller;

import android.app.Application;

/**
 * The application, named in the manifest; ApplicationSettings reads its preferences through it.
 */
public class AppController extends Application {
    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }
}
