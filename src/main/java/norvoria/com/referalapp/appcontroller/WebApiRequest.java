/*
 * Lazily builds one Volley RequestQueue the first time any screen asks and hands the same object
 * back afterwards. The Context passed later is ignored once the queue exists.
 */
package norvoria.com.referalapp.appcontroller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class WebApiRequest {
    private static WebApiRequest mInstance;
    private RequestQueue mRequestQueue;

    private WebApiRequest(Context context) {
        // The queue is built on the application context, so holding it does not keep the first
        // activity alive.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized WebApiRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WebApiRequest(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
