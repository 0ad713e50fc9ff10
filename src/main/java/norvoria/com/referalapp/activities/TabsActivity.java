/*
 * Shows two tabs for the category id saved in the settings: a paged follow-up list in a
 * RecyclerView and a payment list in a ListView. Both load through getResponse, which puts up the
 * shared progress dialog, sends the stored token and passes on only answers with a true
 * resultStatus; getReferrals turns the data array of either answer into beans. Follow-up paging is
 * tracked by page and hasMorePages: ParishNewsAdapter calls onLoadMore, which adds a null loading
 * row that getFollowUp removes when the next page arrives. Tapping a payment row fetches its ride
 * summaries into Utils.tempUberList and hands over to DescActivity.
 */
package norvoria.com.referalapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import norvoria.com.referalapp.Listener.OnLoadMoreListener;
import norvoria.com.referalapp.R;
import norvoria.com.referalapp.adapters.CategoryAdapter;
import norvoria.com.referalapp.adapters.FollowUpAdapter;
import norvoria.com.referalapp.adapters.ParishNewsAdapter;
import norvoria.com.referalapp.appcontroller.WebApiRequest;
import norvoria.com.referalapp.models.InsurenceBean;
import norvoria.com.referalapp.models.UberBean;
import norvoria.com.referalapp.utils.ApplicationSettings;
import norvoria.com.referalapp.utils.Constants;
import norvoria.com.referalapp.utils.Utils;
import norvoria.com.referalapp.utils.WebserviceEndPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chosen category's referrals: tab 0 follows them all up, page by page; tab 1 lists those that
 * have been paid, and a tap opens a referral's ride summaries.
 */
public class TabsActivity extends AppCompatActivity implements OnLoadMoreListener {

    /**
     * The server sends the follow-up list in pages of this size; a shorter page is the last.
     */
    private static final int PAGE_SIZE = 20;
    Context mContext;
    TextView titleText, followUpTab, paymentTab;
    RecyclerView followUpList;
    ListView paymentList;
    /**
     * followUps is the list the adapter holds and grows in place. payments stays null until the
     * payment tab's first answer, which is how showTab tells whether that tab has loaded.
     */
    ArrayList<InsurenceBean> followUps, payments;
    ParishNewsAdapter parishNewsAdapter;
    /**
     * page counts follow-up pages received so far, so 0 means none yet and the first request asks
     * for page 1.
     */
    int categoryId, userId, page;
    /**
     * Only onLoadMore reads this; it starts true and turns false once a short page arrives.
     */
    boolean hasMorePages = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        mContext = TabsActivity.this;
        titleText = (TextView) findViewById(R.id.title_text);
        followUpTab = (TextView) findViewById(R.id.tab_follow_up);
        paymentTab = (TextView) findViewById(R.id.tab_payment);
        followUpList = (RecyclerView) findViewById(R.id.follow_up_list);
        paymentList = (ListView) findViewById(R.id.payment_list);

        // Started again from DescActivity there is no "title": the last tapped category's stands in.
        String title = getIntent().getStringExtra("title");
        titleText.setText(title != null ? title : CategoryAdapter.title);
        // Both ids come from settings written before this screen opens; 0 is used when either is
        // missing.
        categoryId = ApplicationSettings.read(Constants.categoryId, 0);
        userId = ApplicationSettings.read(Constants.userId, 0);
        followUpList.setLayoutManager(new LinearLayoutManager(this));

        followUpTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        paymentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        paymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes payments directly, the list that the payment adapter was
                // given.
                getRideSummary(payments.get(position));
            }
        });
        // An intent without Index opens the follow-up tab.
        showTab(getIntent().getIntExtra("Index", 0));
    }

    /**
     * Each tab asks the server for its list the first time that it is shown.
     */
    private void showTab(int index) {
        followUpTab.setSelected(index == 0);
        paymentTab.setSelected(index == 1);
        followUpList.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        paymentList.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // page == 0 means no follow-up page has arrived, so switching back to tab 0 after a
        // refused or failed first request asks again; once a page has come, switching only toggles
        // visibility.
        if (index == 0 && page == 0) {
            getFollowUp();
        } else if (index == 1 && payments == null) {
            getPayment();
        }
    }

    /**
     * Called by the adapter near the end of the list; the loading row shows until the page comes.
     */
    @Override
    public void onLoadMore() {
        // After a short page no loading row is added and no request is sent.
        if (!hasMorePages) {
            return;
        }
        // The adapter calls this from a scroll callback, which may run inside a layout pass where
        // the list must not change, so the loading row is added just after it.
        followUpList.post(new Runnable() {
            @Override
            public void run() {
                // A null item is the loading row's marker in the list.
                followUps.add(null);
                parishNewsAdapter.notifyItemInserted(followUps.size() - 1);
            }
        });
        getFollowUp();
    }

    private void getFollowUp() {
        getResponse(WebserviceEndPoints.FOLLOW_UP(userId, categoryId, page + 1), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<InsurenceBean> list = getReferrals(response);
                // Example: pages of 20, 20 and 5 items set hasMorePages to true, true and false,
                // so after the third page scrolling to the end adds nothing. A last page of
                // exactly 20 leaves it true, and one more page is then asked for.
                page++;
                hasMorePages = list.size() == PAGE_SIZE;
                // The first page creates the adapter and registers this activity for load-more;
                // every later page takes the other branch.
                if (parishNewsAdapter == null) {
                    followUps = list;
                    parishNewsAdapter = new ParishNewsAdapter(followUpList, followUps, TabsActivity.this, mContext);
                    parishNewsAdapter.setOnLoadMoreListener(TabsActivity.this);
                    followUpList.setAdapter(parishNewsAdapter);
                } else {
                    // Once the adapter exists, only onLoadMore leads here, so the last item is its
                    // null loading row, removed before the new page is appended.
                    followUps.remove(followUps.size() - 1);
                    parishNewsAdapter.addObjectToList(list);
                    parishNewsAdapter.notifyDataSetChanged();
                    parishNewsAdapter.setLoaded();
                }
            }
        });
    }

    private void getPayment() {
        getResponse(WebserviceEndPoints.PAYMENT(userId, categoryId), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Assigning payments makes it non-null, so the tab is not fetched again; row taps
                // index into this same list.
                payments = getReferrals(response);
                paymentList.setAdapter(new FollowUpAdapter(mContext, payments, true));
            }
        });
    }

    private void getRideSummary(final InsurenceBean insurenceBean) {
        // The referral's mobile number becomes a path segment of the rides URL.
        getResponse(WebserviceEndPoints.RIDE_SUMMARY(insurenceBean.getMobileNumber()), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = response.optJSONArray("data");
                // A new list replaces the shared one on each tap, so DescActivity shows only this
                // referral's rides.
                Utils.tempUberList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    UberBean uberBean = new UberBean();
                    uberBean.setStatus(item.optString("status"));
                    uberBean.setRideCount(item.optString("rideCount"));
                    uberBean.setAmtPaid(item.optString("amtPaid"));
                    Utils.tempUberList.add(uberBean);
                }
                Intent intent = new Intent(mContext, DescActivity.class);
                // The extra key is "Title", capitalised, which differs from the "title" this
                // activity reads.
                intent.putExtra("Title", insurenceBean.getName());
                startActivity(intent);
                // DescActivity's Back starts a fresh TabsActivity on the payment tab.
                finish();
            }
        });
    }

    /**
     * Used for both tabs. optString gives an empty string for a missing name, status or number,
     * and optInt gives 0 for a missing paidAmt.
     */
    private ArrayList<InsurenceBean> getReferrals(JSONObject response) {
        ArrayList<InsurenceBean> list = new ArrayList<>();
        JSONArray jsonArray = response.optJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            InsurenceBean insurenceBean = new InsurenceBean();
            insurenceBean.setName(item.optString("name"));
            insurenceBean.setStatus(item.optString("status"));
            insurenceBean.setPaidAmt(item.optInt("paidAmt"));
            insurenceBean.setMobileNumber(item.optString("mobileNumber"));
            list.add(insurenceBean);
        }
        return list;
    }

    /**
     * GETs the url with the stored token; the listener hears only answers that the server accepted.
     */
    private void getResponse(String url, final Response.Listener<JSONObject> listener) {
        // The dialog goes up over this screen and replaces any still showing.
        SplashActivity.showProgressDialog(mContext);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SplashActivity.hideProgressDialog();
                // A false or missing resultStatus shows resultMessage as a toast and never calls
                // the caller's listener, so, for example, page does not advance.
                if (response.optBoolean("resultStatus")) {
                    listener.onResponse(response);
                } else {
                    Toast.makeText(mContext, response.optString("resultMessage"), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SplashActivity.hideProgressDialog();
                Log.d("Error :", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The token is read from settings for each request; with none stored the header
                // value is an empty string.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", ApplicationSettings.read(Constants.token, ""));
                return headers;
            }
        };
        WebApiRequest.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
}
