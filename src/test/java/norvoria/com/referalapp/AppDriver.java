/*
 * Helpers that act on screens under Robolectric and wait for real HTTP answers. await polls a
 * condition while advancing the main looper, and next turns the intent started last into a created
 * activity. login, openCategory and openRideSummaries chain these into the common paths, each
 * waiting for its list adapter before tapping. The waits are needed because Volley works on its
 * own threads and reaches the activities only when the main looper runs.
 */
package norvoria.com.referalapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norvoria.com.referalapp.activities.DescActivity;
import norvoria.com.referalapp.activities.LoginActivity;
import norvoria.com.referalapp.activities.MainActivity;
import norvoria.com.referalapp.activities.TabsActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app as a user would, for the tests and the launcher run. */
class AppDriver {

    /** Runs the main looper, where Volley delivers its answers, until done holds or 8 s pass. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 20 ms real sleep plus 20 ms of looper time; the sleep lets network
        // threads progress between idles. After the limit it returns without failing, leaving the
        // caller's next assertion to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A final 100 ms idle runs work posted once the condition held, such as layout after an
        // adapter is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The message of the alert that the app shows next; the progress dialog is an alert too. */
    static String alert() throws InterruptedException {
        // ProgressDialog is an AlertDialog subclass, so while only the progress dialog is up the
        // wait goes on.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static boolean started() {
        // peek leaves the intent in place for next to take.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Creates and shows the activity that the app started last, which must be of this type. */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        await(AppDriver::started);
        // getNextStartedActivity removes the intent, so each started screen can be taken once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A new activity is built from the intent and taken through create, start and resume; the
        // activity that started it is not touched.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row at position of a list that has been laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolling first gets the row laid out and bound; findViewHolderForAdapterPosition gives
        // null for a row that is not.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static MainActivity login(String mobileNumber, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_mobile_number, mobileNumber);
        type(login, R.id.edt_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return next(MainActivity.class);
    }

    /** Logs in as the seeded user and taps the category at position on the home list. */
    static TabsActivity openCategory(int position) throws InterruptedException {
        // The seeded user's credentials, which the server accepts.
        MainActivity main = login("9876543210", "ravi@123");
        RecyclerView list = main.findViewById(R.id.home_recycler_list);
        await(() -> list.getAdapter() != null);
        row(list, position).performClick();
        return next(TabsActivity.class);
    }

    /** Shows the payment tab and taps its first row. */
    static DescActivity openRideSummaries(TabsActivity tabs) throws InterruptedException {
        tabs.findViewById(R.id.tab_payment).performClick();
        ListView list = tabs.findViewById(R.id.payment_list);
        await(() -> list.getAdapter() != null);
        // performItemClick with a null view reaches the list's listener, which uses only the
        // position.
        list.performItemClick(null, 0, 0);
        return next(DescActivity.class);
    }
}
