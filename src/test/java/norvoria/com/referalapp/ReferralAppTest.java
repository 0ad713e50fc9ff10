/*
 * End-to-end checks of each screen against a ReferralServer started in-process and reached over
 * real HTTP through the app's Volley queue. Every test logs in or starts its screen afresh through
 * AppDriver, then asserts on views, settings, toasts, alerts and started intents. The server is
 * started once and kept in a static field, while BASE_URL is pointed at it before each test.
 */
package norvoria.com.referalapp;

import static norvoria.com.referalapp.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norvoria.com.referalapp.activities.*;
import norvoria.com.referalapp.adapters.*;
import norvoria.com.referalapp.models.*;
import norvoria.com.referalapp.utils.ApplicationSettings;
import norvoria.com.referalapp.utils.Constants;
import norvoria.com.referalapp.utils.Utils;
import norvoria.com.referalapp.utils.WebserviceEndPoints;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ReferralServer;

@RunWith(RobolectricTestRunner.class)
public class ReferralAppTest {
    /**
     * Static so one server serves every test in the class.
     */
    private static ReferralServer server;

    @Before
    public void pointAtServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, read back through port().
            server = new ReferralServer(0);
        }
        // Reassigned before every test so each one builds its URLs against this server.
        WebserviceEndPoints.BASE_URL = "http://localhost:" + server.port() + "/";
    }

    @Test
    public void launcherOpensLoginAndHoldsTheProgressDialog() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        // The splash screen has finished as soon as it started login.
        assertTrue(splash.isFinishing());
        SplashActivity.showProgressDialog(login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // hideProgressDialog dismisses the same dialog object that showProgressDialog put up.
        SplashActivity.hideProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginStoresTheUserAndOpensCategories() throws Exception {
        login("9876543210", "ravi@123");
        assertEquals("Ravi Kumar", ApplicationSettings.read(Constants.userName, ""));
        assertEquals(1, ApplicationSettings.read(Constants.userId, 0));
        // Only that some token is stored is checked, not its value.
        assertFalse(ApplicationSettings.read(Constants.token, "").isEmpty());
    }

    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty each shows an error.
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(login.<EditText>findViewById(R.id.edt_mobile_number).getError());
        assertNotNull(login.<EditText>findViewById(R.id.edt_password).getError());

        type(login, R.id.edt_mobile_number, "9876543210");
        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid mobile number or password", alert());
        // A refused login starts no activity.
        assertFalse(started());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click stops before any request and shows the toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Network is not available..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.txt_register).performClick();
        // The register link finishes the login screen as it leaves.
        assertTrue(login.isFinishing());
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edt_name, "Anil");
        type(register, R.id.edt_mobile_number, "9111111111");
        type(register, R.id.edt_password, "anil@1");
        register.findViewById(R.id.btn_register).performClick();
        // On success the register screen starts login and finishes itself.
        next(LoginActivity.class);
        assertTrue(register.isFinishing());
        login("9111111111", "anil@1");
        assertEquals("Anil", ApplicationSettings.read(Constants.userName, ""));
    }

    @Test
    public void registerRefusals() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        register.findViewById(R.id.btn_register).performClick();
        assertNotNull(register.<EditText>findViewById(R.id.edt_name).getError());
        type(register, R.id.edt_name, "Someone");
        type(register, R.id.edt_mobile_number, "9876543210");
        type(register, R.id.edt_password, "secret");
        register.findViewById(R.id.btn_register).performClick();
        // The number belongs to the seeded user, so the server refuses it and its resultMessage
        // becomes the alert.
        assertEquals("This mobile number is already registered", alert());
        assertFalse(started());
    }

    @Test
    public void categoriesShowOneRowEach() throws Exception {
        RecyclerView list = login("9876543210", "ravi@123").findViewById(R.id.home_recycler_list);
        await(() -> list.getAdapter() != null);
        // The seeded data holds three categories; the second row is checked for its name and price
        // text.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals("Uber Attachments", text(row, R.id.txt_categoryname));
        assertEquals("Refer friends and get Rs.1000", text(row, R.id.txt_categoryamt));
    }

    @Test
    public void categoriesRefusedWithoutAValidToken() throws Exception {
        // A stored token the server does not accept makes the category request fail, reported in a
        // toast.
        ApplicationSettings.write(Constants.token, "not-a-token");
        start(MainActivity.class);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to login please try again later..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingACategoryOpensItsTabs() throws Exception {
        MainActivity main = login("9876543210", "ravi@123");
        RecyclerView list = main.findViewById(R.id.home_recycler_list);
        await(() -> list.getAdapter() != null);
        row(list, 1).performClick();
        TabsActivity tabs = next(TabsActivity.class);
        // Picking a category finishes the home screen.
        assertTrue(main.isFinishing());
        assertEquals("Uber Attachments", text(tabs, R.id.title_text));
        // The title reaches TabsActivity through the intent and is also kept in
        // CategoryAdapter.title and Utils.homeCategory; category id 2 is saved for the tab
        // requests.
        assertEquals("Uber Attachments", CategoryAdapter.title);
        assertEquals("Uber Attachments", Utils.homeCategory.getCategoryName());
        assertEquals(2, ApplicationSettings.read(Constants.categoryId, 0));
    }

    @Test
    public void followUpShowsTheReferralsWithTheirAmounts() throws Exception {
        RecyclerView list = openCategory(1).findViewById(R.id.follow_up_list);
        await(() -> list.getAdapter() != null);
        // The first follow-up page holds exactly PAGE_SIZE items, 20, so more pages are expected.
        assertEquals(20, list.getAdapter().getItemCount());
        View unpaid = row(list, 0);
        assertEquals("Friend 1", text(unpaid, R.id.txt_name));
        assertEquals("Documents pending", text(unpaid, R.id.txt_status_label));
        assertEquals("Rs.0", text(unpaid, R.id.txt_status));
        // Unpaid and paid rows show their amounts in two different colours.
        assertEquals(Color.parseColor("#dc090a"), ((TextView) unpaid.findViewById(R.id.txt_status)).getCurrentTextColor());
        View paid = row(list, 2);
        assertEquals("Rs.300", text(paid, R.id.txt_status));
        assertEquals(Color.parseColor("#06d206"), ((TextView) paid.findViewById(R.id.txt_status)).getCurrentTextColor());
        // The call icon starts a dial intent carrying the referral's number after "tel: ".
        paid.findViewById(R.id.call_image).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 9000000003", dial.getDataString());
    }

    @Test
    public void followUpPagesLoadOneAtATimeUntilTheLast() throws Exception {
        RecyclerView list = openCategory(1).findViewById(R.id.follow_up_list);
        await(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // While the test holds the server, no page can arrive.
        synchronized (server) {
            // Scrolling to row 19 triggers onLoadMore: the list grows to 21 with the loading row,
            // view type 1, at position 20, and scrolling onto that row adds no second one.
            row(list, 19);
            assertEquals(21, adapter.getItemCount());
            assertEquals(1, adapter.getItemViewType(20));
            row(list, 20);
            assertEquals(21, adapter.getItemCount());
        }
        // Once the server is released, page 2 replaces the loading row: 20 + 20 = 40 items, the
        // last a normal row of type 0.
        await(() -> adapter.getItemCount() == 40);
        assertEquals(0, adapter.getItemViewType(39));
        row(list, 39);
        // Page 3 has only 5 items, giving 45 in all and turning hasMorePages false; the final
        // count confirms no loading row followed it.
        await(() -> adapter.getItemCount() == 45);
        assertEquals("Friend 45", text(row(list, 44), R.id.txt_name));
        assertEquals(45, adapter.getItemCount());
    }

    @Test
    public void paymentRowOpensItsRideSummaries() throws Exception {
        TabsActivity tabs = openCategory(1);
        DescActivity desc = openRideSummaries(tabs);
        // The payment tab lists 15 paid referrals; the first one's ride summaries hold two
        // entries, and the tabs screen finishes when DescActivity opens.
        assertEquals(15, ((ListView) tabs.findViewById(R.id.payment_list)).getAdapter().getCount());
        assertTrue(tabs.isFinishing());
        assertEquals("Friend 3", text(desc, R.id.title_text));
        assertEquals(2, Utils.tempUberList.size());
    }

    @Test
    public void rideSummariesShowAndBackReturnsToPayments() throws Exception {
        DescActivity desc = openRideSummaries(openCategory(1));
        RecyclerView rides = desc.findViewById(R.id.desc_list);
        View paid = row(rides, 0);
        assertEquals("Paid", text(paid, R.id.txt_status));
        // Ride texts are compared exactly as DescActivity's adapter formats them, spacing
        // included.
        assertEquals("Totle Rides    :  3", text(paid, R.id.txt_total_rides));
        assertEquals("\u20B9 300", text(paid, R.id.txt_paid_amt));
        // The second ride's paid amount view is hidden.
        assertEquals(View.GONE, row(rides, 1).findViewById(R.id.txt_paid_amt).getVisibility());
        desc.findViewById(R.id.back_image).performClick();
        TabsActivity tabs = next(TabsActivity.class);
        assertEquals("Uber Attachments", text(tabs, R.id.title_text));
        // Back leads to a fresh TabsActivity that keeps the category title and opens on the
        // payment tab.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.payment_list).getVisibility());
    }

    @Test
    public void recycledRowsShowNoEarlierNameOrStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<InsurenceBean> referrals = new ArrayList<>();
        ArrayList<UberBean> rides = new ArrayList<>();
        for (String name : new String[] {"Friend 1", null}) {
            InsurenceBean referral = new InsurenceBean();
            referral.setName(name);
            referrals.add(referral);
            UberBean ride = new UberBean();
            // The second ride's status is the literal text "null", and its status view must still
            // end up empty.
            ride.setStatus(name == null ? "null" : "Paid");
            ride.setAmtPaid("0");
            rides.add(ride);
        }
        FollowUpAdapter payments = new FollowUpAdapter(activity, referrals, true);
        // getView for position 1 receives the view made for position 0 as convertView, the way a
        // ListView reuses rows.
        View row = payments.getView(1, payments.getView(0, null, null), null);
        assertEquals("", text(row, R.id.txt_name));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.Adapter[] adapters = {new ParishNewsAdapter(list, referrals, activity, activity),
                new UberAdapter(rides, activity)};
        int[] ids = {R.id.txt_name, R.id.txt_status};
        for (int i = 0; i < 2; i++) {
            // Each RecyclerView adapter gets one holder bound twice, checking the name for the
            // referral adapter and the status for the ride adapter.
            RecyclerView.ViewHolder holder = adapters[i].onCreateViewHolder(list, 0);
            adapters[i].onBindViewHolder(holder, 0);
            adapters[i].onBindViewHolder(holder, 1);
            assertEquals("", text(holder.itemView, ids[i]));
        }
    }
}
