/*
 * Checks the Exit screen after splash has stored values from the stub server. Its native ad and
 * banner must show the stored ids, Yes must finish without starting anything, No must return to
 * MainActivity, and back must be ignored.
 */
package com.master.imagegallery.activities;

import static com.master.imagegallery.activities.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import gowndesign.parwall.dress_modernwall.R;
import liveads.LiveAdsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Test
    public void showsAdsThenYesFinishesAndNoReturnsToMain() throws Exception {
        LiveAdsServer server = Launch.startServer(0);
        // The finally stops the server even if splash times out. Exit is built after that, so the
        // ids it shows come from what splash stored, not from a live reply.
        try {
            Launch.splashToMain(server);
        } finally {
            server.stop();
        }
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        LinearLayout nativeAd = exit.findViewById(R.id.native_ad_container_exit);
        RelativeLayout banner = exit.findViewById(R.id.adMobView);
        waitFor(() -> nativeAd.getVisibility() == View.VISIBLE && ((TextView) banner.getChildAt(0)).length() > 0);
        assertEquals("Facebook native ad fb-native-main2-1", ((TextView) nativeAd.getChildAt(0)).getText().toString());
        // The native ad view must be 200 dp tall, converted to pixels and rounded half up: at
        // density 1.5, 200 × 1.5 + 0.5 = 300.5, which casts to 300.
        assertEquals((int) (200 * exit.getResources().getDisplayMetrics().density + 0.5f), nativeAd.getChildAt(0).getLayoutParams().height);
        assertEquals("AdMob banner admob-banner-1", ((TextView) banner.getChildAt(0)).getText().toString());

        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(null, shadowOf(exit).getNextStartedActivity());

        // A second Exit instance is needed because the first one has already finished.
        Exit again = Robolectric.buildActivity(Exit.class).setup().get();
        again.findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void backIsIgnored() {
        // No server is needed, since only the handling of the back key is under test.
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
    }
}
