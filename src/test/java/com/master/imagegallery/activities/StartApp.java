/*
 * Runs the whole flow once for a person to watch. It starts the server, creates splash, waits for
 * splash to start its next activity and prints the ids now stored. It then builds MainActivity
 * from that same intent and prints its visible text and its drawer rows. The print overloads and
 * collect walk a view tree depth-first and gather the text of every visible TextView, and the
 * server is stopped in finally whatever fails.
 */
package com.master.imagegallery.activities;

import static com.master.imagegallery.activities.Launch.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.master.imagegallery.AdConfigStore;


import gowndesign.parwall.dress_modernwall.R;
import liveads.LiveAdsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way it runs here (README): the stub live-ads server on port -Dport (8077), then
 * splash pointed at it, walking on to MainActivity, printing what each screen shows. Not one of the
 * tests: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property port and falls back to 8077 when it is
        // unset or not a number.
        LiveAdsServer server = Launch.startServer(Integer.getInteger("port", 8077));
        try {
            System.out.println("Live ads server at " + server.address());
            splash splashScreen = Launch.createSplash(server.liveAdsBaseUrl());
            print("splash", splashScreen);
            // The fetch runs asynchronously; peek leaves the intent for getNextStartedActivity on
            // the next line.
            waitFor(() -> shadowOf(splashScreen).peekNextStartedActivity() != null);
            Intent next = shadowOf(splashScreen).getNextStartedActivity();
            System.out.println("splash fetched " + server.liveAdsBaseUrl() + "Gown_Design/Live_Ads.php and opens "
                    + next.getComponent().getShortClassName());
            AdConfigStore store = new AdConfigStore(splashScreen);
            for (String key : new String[] {AdConfigStore.ADMOB_APPID, AdConfigStore.ADMOB_BANNER, AdConfigStore.ADMOB_INTERSTITIAL,
                    AdConfigStore.ADMOB_VIDEO, AdConfigStore.ADMOB_NATIVE, AdConfigStore.FB_NATIVE_MAIN, AdConfigStore.FB_NATIVE_MAIN2,
                    AdConfigStore.FB_NATIVE_MAIN3, AdConfigStore.FB_INTERSTITIAL, AdConfigStore.NOTE_TITLE, AdConfigStore.NOTE_URL}) {
                System.out.println("  stored " + key + " = " + store.getString(key));
            }

            // Built from the intent splash started, so MainActivity sees whatever splash put into
            // it; setup() drives it through create, start, resume and visible.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            waitFor(() -> main.findViewById(R.id.l1).getVisibility() == View.VISIBLE
                    && main.findViewById(R.id.my_template).getVisibility() == View.VISIBLE);
            print("MainActivity", main);
            ListView drawer = main.findViewById(R.id.mDrawerList);
            // Each row is built straight from the adapter with no recycled view, so every item
            // prints whether or not the list has laid it out.
            for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                print("  drawer item", drawer.getAdapter().getView(i, null, drawer));
            }
        } finally {
            server.stop();
        }
    }

    private static void print(String screen, Activity activity) {
        // The decor view is the window's root, so the whole window is walked.
        print(screen, activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        StringBuilder shown = new StringBuilder();
        collect(root, shown);
        System.out.println(screen + " shows:" + shown);
    }

    /**
     * Pre-order walk: a view that is not VISIBLE is skipped along with its whole subtree, and a
     * TextView adds its text only when it is non-empty, so a title and a button label come out as
     * " [Title] [Retry]".
     */
    private static void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
