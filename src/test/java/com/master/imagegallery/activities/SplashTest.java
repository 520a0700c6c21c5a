/*
 * Robolectric tests of the splash screen's live-ads fetch and of the alarm notification, run
 * against a LiveAdsServer that each test starts on a free port and stops afterwards. Each test
 * drives splash through the Launch helpers. It then reads what was saved through its own
 * AdConfigStore on the same application, where stored() joins several values with '|' so that one
 * assertEquals checks many keys in order. The cases cover a full config, replies that blank the
 * ids, an unreachable or non-JSON server with its retry button, a stored config that lets splash
 * go on after an error, and the notification's text and tap target.
 */
package com.master.imagegallery.activities;

import static com.master.imagegallery.activities.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.master.imagegallery.AdConfigStore;
import com.master.imagegallery.Notification.AlarmReceiver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;


import gowndesign.parwall.dress_modernwall.R;
import liveads.LiveAdsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Only networkErrorAfterAStoredConfigGoesOnToMain uses it, where the fetch must fail while a
     * config is already stored.
     */
    private static final String DEAD_URL = "http://127.0.0.1:1/Live%20Ads/"; // nothing listens there
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shares the application with the activities under test, so the tests can read what splash
     * saved and can seed values before splash starts.
     */
    private final AdConfigStore store = new AdConfigStore(app);
    private LiveAdsServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; the retry test later restarts on server.port(), so the base
        // URL splash already holds still reaches it.
        server = Launch.startServer(0);
    }

    @After
    public void stopServer() {
        // Stops whichever server the test left in the field, including the one the retry test
        // starts in place of the first.
        server.stop();
    }

    @Test
    public void fetchesStoresAndHandsOverToMain() {
        // The store is read right after this call with no wait, so the test relies on splashToMain
        // returning only once the fetch has been saved.
        Launch.splashToMain(server);

        // Thirteen values in key order; the note URL is built from server.address(), so it follows
        // the port picked for this run.
        assertEquals("admob-app-1|admob-banner-1|admob-interstitial-1|admob-video-1|admob-native-1|"
                        + "fb-native-main-1|fb-native-main2-1|fb-native-main3-1|fb-interstitial-1|"
                        + "New wallpapers|Fresh dresses every day|gowndesign.parwall.partywear|" + server.address() + "/images/",
                stored(AdConfigStore.ADMOB_APPID, AdConfigStore.ADMOB_BANNER, AdConfigStore.ADMOB_INTERSTITIAL,
                        AdConfigStore.ADMOB_VIDEO, AdConfigStore.ADMOB_NATIVE, AdConfigStore.FB_NATIVE_MAIN,
                        AdConfigStore.FB_NATIVE_MAIN2, AdConfigStore.FB_NATIVE_MAIN3, AdConfigStore.FB_INTERSTITIAL,
                        AdConfigStore.NOTE_TITLE, AdConfigStore.NOTE_DESK, AdConfigStore.NOTE_PACKAGE, AdConfigStore.NOTE_URL));
        assertFalse(store.isEnabled());
        // the names the other screens read under
        assertEquals("gowndesign.parwall.partywear|New wallpapers|Fresh dresses every day|admob-banner-1|fb-native-main2-1",
                stored(AdConfigStore.APP_ID_KEY, AdConfigStore.TITLE_KEY, AdConfigStore.MESSAGE_KEY,
                        AdConfigStore.BANNER_AD_KEY, AdConfigStore.NATIVE_AD_KEY));

        // peekNextScheduledAlarm leaves the alarm in place; the test expects a repeating wakeup
        // alarm on elapsed time every 4 hours, 4 x 3,600,000 = 14,400,000 ms, whose PendingIntent
        // targets AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(4 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void otherStatusAndNoDataBlankTheIds() {
        // A full run first stores the good config, so the blank ids asserted below can only come
        // from the two later fetches, which go through a second splash.
        Launch.splashToMain(server);
        splash activity = Launch.createSplash(server.liveAdsBaseUrl());

        activity.fetchLiveAds("example.adsoff", "Gown_Design");
        // fetchLiveAds answers asynchronously; the note title that this package's reply carries
        // marks that the reply has been saved.
        waitFor(() -> store.getString(AdConfigStore.NOTE_TITLE).equals("Ads off"));
        // Nine keys joined give eight bars, so every ad id is an empty string, while the note
        // fields below keep the reply's values.
        assertEquals("||||||||", stored(AdConfigStore.ADMOB_APPID, AdConfigStore.ADMOB_BANNER,
                AdConfigStore.ADMOB_INTERSTITIAL, AdConfigStore.ADMOB_VIDEO, AdConfigStore.ADMOB_NATIVE,
                AdConfigStore.FB_NATIVE_MAIN, AdConfigStore.FB_NATIVE_MAIN2, AdConfigStore.FB_NATIVE_MAIN3,
                AdConfigStore.FB_INTERSTITIAL));
        assertEquals("No ads today|example.other|" + server.address() + "/images/",
                stored(AdConfigStore.NOTE_DESK, AdConfigStore.NOTE_PACKAGE, AdConfigStore.NOTE_URL));

        // Drops the intents started so far, so the check at the end sees only the one started
        // after the unknown-package fetch.
        shadowOf(activity).clearNextStartedActivities();
        activity.fetchLiveAds("no.such.app", "Gown_Design");
        // The unknown package is expected to blank the note URL too, and that is the signal that
        // this reply was handled.
        waitFor(() -> store.getString(AdConfigStore.NOTE_URL).isEmpty());
        // Five keys give four bars: the remaining ids and note fields are empty as well.
        assertEquals("||||", stored(AdConfigStore.ADMOB_BANNER, AdConfigStore.FB_NATIVE_MAIN,
                AdConfigStore.NOTE_TITLE, AdConfigStore.NOTE_DESK, AdConfigStore.NOTE_PACKAGE));
        // Even with nothing usable in the reply, splash is expected to move on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkErrorShowsRetryUntilTheServerAnswers() throws Exception {
        // Stopped before splash is created so that its first fetch fails; the port number is kept
        // for the restart.
        server.stop();
        splash activity = Launch.createSplash(server.liveAdsBaseUrl());
        View noNetwork = activity.findViewById(R.id.Rlt_noNetwork);
        View splashLayout = activity.findViewById(R.id.layout_splash);
        waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        // The retry panel is expected to replace the splash layout, which goes GONE rather than
        // staying underneath.
        assertEquals(View.GONE, splashLayout.getVisibility());

        // Same port as before, because splash still holds the old base URL.
        server = Launch.startServer(server.port());
        activity.findViewById(R.id.btn_refresh).performClick();
        // Checked with no wait: the click is expected to swap the panels back at once, while the
        // retried fetch carries on asynchronously.
        assertEquals(View.VISIBLE, splashLayout.getVisibility());
        assertEquals(View.GONE, noNetwork.getVisibility());
        // Peek leaves the intent in place, so getNextStartedActivity can take it on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("admob-banner-1", store.getString(AdConfigStore.ADMOB_BANNER));
    }

    @Test
    public void networkErrorAfterAStoredConfigGoesOnToMain() {
        // Seeds a banner id and turns the enabled flag off before splash starts; with this stored
        // state, a failed fetch is expected to go on to MainActivity, show no retry panel and
        // leave the banner as it was.
        store.saveAdmobIds("", "kept-banner", "", "", "");
        store.setEnabled(false);
        splash activity = Launch.createSplash(DEAD_URL);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.Rlt_noNetwork).getVisibility());
        assertEquals("kept-banner", store.getString(AdConfigStore.ADMOB_BANNER));
    }

    @Test
    public void replyThatIsNoJsonArrayIsHandledAsANetworkError() throws Exception {
        // Port 0 picks a free port; a backlog of 0 lets the system choose its default.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
            // A 200 status with an HTML body, so only the body's shape can make splash treat the
            // reply as a failure.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        try {
            splash activity = Launch.createSplash("http://127.0.0.1:" + html.getAddress().getPort() + "/");
            View noNetwork = activity.findViewById(R.id.Rlt_noNetwork);
            waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.layout_splash).getVisibility());

            // With the enabled flag now off, the retry against the same HTML server is expected to
            // go on to MainActivity, as in the stored-config test.
            store.setEnabled(false);
            activity.findViewById(R.id.btn_refresh).performClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges; it sits in finally
            // so a failed assertion still frees the port.
            html.stop(0);
        }
    }

    @Test
    public void alarmPostsTheNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // onReceive is called directly with an empty intent, so no alarm has to fire; the store
        // holds no note values yet.
        new AlarmReceiver().onReceive(app, new Intent());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("com.techOkop.jaymaa", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Please Share App", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without note values, a tap is expected to open splash.
        assertEquals(splash.class.getName(), opened(notification).getComponent().getClassName());

        store.saveNoteValues("New wallpapers", "Fresh dresses", "some.app");
        // The second post is expected to reuse id 0, so the manager still holds one notification,
        // now with the saved title and text, and it opens the store page for the saved package.
        new AlarmReceiver().onReceive(app, new Intent());
        notification = shadowOf(manager).getNotification(0);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("New wallpapers", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fresh dresses", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("https://play.google.com/store/apps/details?id=some.app", opened(notification).getDataString());
    }

    /**
     * A PendingIntent can carry a stack of intents; the last one is the activity that ends up on
     * top, so it is the one a tap shows.
     */
    private static Intent opened(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /**
     * Reads each key through the store and joins the values with '|' in argument order; an empty
     * value leaves two bars side by side, so the values x, empty and y give "x||y".
     */
    private String stored(String... keys) {
        return Arrays.stream(keys).map(store::getString).collect(Collectors.joining("|"));
    }
}
