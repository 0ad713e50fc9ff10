/*
 * Walks the path a user takes from the splash screen through login, the category list, a
 * category's tabs and the ride summaries, then Back, printing each screen's visible texts as it
 * arrives. It needs a server already running at the configured address with the seeded account. It
 * asserts nothing beyond the screen types that next checks.
 */
package norvoria.com.referalapp;

import static norvoria.com.referalapp.AppDriver.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norvoria.com.referalapp.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test (its name keeps the test runner off it): starts the app from its launcher against the
 * running server stand-in (-Dserver.url, by default http://localhost:8080/), goes through every
 * screen as the seeded user and prints the texts that each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // The splash screen starts login and finishes, so next picks up LoginActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = show(next(LoginActivity.class));
        type(login, R.id.edt_mobile_number, "9876543210");
        type(login, R.id.edt_password, "ravi@123");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = next(MainActivity.class);
        RecyclerView categories = main.findViewById(R.id.home_recycler_list);
        await(() -> categories.getAdapter() != null);
        // Position 1 is the second category on the home list.
        row(show(main).findViewById(R.id.home_recycler_list), 1).performClick();
        TabsActivity tabs = next(TabsActivity.class);
        RecyclerView followUps = tabs.findViewById(R.id.follow_up_list);
        await(() -> followUps.getAdapter() != null);
        show(tabs);
        // Back from the ride summaries starts a new TabsActivity, which is then printed.
        show(openRideSummaries(tabs)).onBackPressed();
        show(next(TabsActivity.class));
    }

    static <T extends Activity> T show(T activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        show(activity.getWindow().getDecorView());
        return activity;
    }

    static void show(View view) {
        // Only TextViews actually on screen are printed; an empty one prints its hint in brackets
        // so blank inputs still appear.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            // Children are visited depth-first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
