/*
 * Loads the referral categories when the screen is created and shows them in a vertical
 * RecyclerView through CategoryAdapter. getCategory() sends an authorised GET to the category
 * endpoint, using the token stored under Constants.token as the Authorization header. It parses
 * each entry of the reply's data array into a HomeCategory. The adapter and layout manager are
 * attached only after a successful reply has been fully parsed, while a failed reply or a missing
 * connection ends in a toast. SplashActivity's shared progress dialog is shown before the request
 * and hidden in each callback branch.
 */
package norvoria.com.referalapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import norvoria.com.referalapp.R;
import norvoria.com.referalapp.adapters.CategoryAdapter;
import norvoria.com.referalapp.appcontroller.WebApiRequest;
import norvoria.com.referalapp.models.HomeCategory;
import norvoria.com.referalapp.utils.ApplicationSettings;
import norvoria.com.referalapp.utils.Constants;
import norvoria.com.referalapp.utils.Utils;
import norvoria.com.referalapp.utils.WebserviceEndPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    Context mContext;
    /**
     * This is a scratch holder reused while parsing. Each loop pass assigns a fresh instance
     * before adding it, so the entries in list stay distinct.
     */
    HomeCategory homeCategory = null;
    /**
     * Parsed categories accumulate here. getCategory() only appends, so it depends on running once
     * per screen instance, as onCreate does.
     */
    ArrayList<HomeCategory> list;
    private RecyclerView homeRecyclerView;
    private LinearLayout motorInsurance;
    private LinearLayout uberAttachemts;
    private LinearLayout usedCars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = MainActivity.this;
        homeRecyclerView = (RecyclerView) findViewById(R.id.home_recycler_list);
        list = new ArrayList<>();
        getCategory();

    }

    private void getCategory() {
        // Without a connection no request is queued and the RecyclerView gets no adapter.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            SplashActivity.showProgressDialog(mContext);
            String url = WebserviceEndPoints.CATEGORY();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    boolean status = response.optBoolean("resultStatus");
                    String resultMessage = response.optString("resultMessage");
                    if (status) {
                        JSONArray jsonArray = response.optJSONArray("data");
                        JSONObject item;
                        // Example: in a data array of three entries whose second is not a JSON
                        // object, getJSONObject throws for the second, the exception is caught,
                        // and list ends with the first and third categories, because add is the
                        // last step of each pass.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                item = jsonArray.getJSONObject(i);
                                homeCategory = new HomeCategory();
                                homeCategory.setCategoryId(item.optInt("id"));
                                homeCategory.setCategoryName(item.optString("categoryName"));
                                homeCategory.setReferalPrice(item.optString("referralPrice"));
                                // The type name is nested: it comes from the categoryTypeName
                                // field inside the categoryTypeId object, not from a field on the
                                // entry itself.
                                JSONObject jsonObject = item.optJSONObject("categoryTypeId");
                                homeCategory.setCategoryTypeName(jsonObject.optString("categoryTypeName"));
                                list.add(homeCategory);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The adapter is built once, after the loop, so it receives the complete
                        // list rather than being told about each addition.
                        SplashActivity.hideProgressDialog();
                        CategoryAdapter adapter = new CategoryAdapter(list, mContext);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        homeRecyclerView.setLayoutManager(mLayoutManager);
                        homeRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        homeRecyclerView.setAdapter(adapter);
                    } else {
                        SplashActivity.hideProgressDialog();
                        Toast.makeText(mContext, "Unable to login please try again later..", Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    SplashActivity.hideProgressDialog();
                    Toast.makeText(mContext, "Unable to load categories please try again later..", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("content-type", "application/json");
                    headers.put("Authorization", ApplicationSettings.read(Constants.token, ""));
                    return headers;
                }
            };
            // The request goes onto the shared queue from WebApiRequest, and the callbacks above
            // run later, after onCreate has returned.
            WebApiRequest.getInstance(this).addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available..", Toast.LENGTH_LONG).show();
        }


    }


}
