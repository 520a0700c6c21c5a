/*
 * Helpers shared by the activity tests. They start the stub server on the stubs/server data,
 * create splash with its base URL swapped in before onCreate, and run splash until it starts
 * MainActivity. They also poll a condition while moving the main looper forward.
 */
package com.master.imagegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import liveads.LiveAdsServer;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as it runs: splash fetching from the stub live-ads server, then the screen it opens. */
public class Launch {
    /** The stub live-ads server with the shipped data, started on the given port (0: any free one). */
    public static LiveAdsServer startServer(int port) throws IOException {
        LiveAdsServer server = new LiveAdsServer(Paths.get("stubs/server"), port);
        server.start();
        return server;
    }

    /** Creates splash with its base URL pointed at the given one, before create. */
    public static splash createSplash(String baseUrl) {
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class);
        // The controller's activity exists before setup runs onCreate, so the field set here is
        // the one splash uses for its fetch. Setting it after setup would be too late.
        controller.get().baseUrl = baseUrl;
        return controller.setup().get();
    }

    /** Runs splash against the server until it hands over; returns the MainActivity intent. */
    public static Intent splashToMain(LiveAdsServer server) {
        splash activity = createSplash(server.liveAdsBaseUrl());
        // peek leaves the intent queued, so the next line can take it with get.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 15 seconds. The condition is tested before any sleep, so one that already
        // holds returns at once without idling the looper.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Sleeping in real time lets server and loader threads progress. Idling the paused
            // looper by the same 10 ms moves its clock in step, so delayed main-thread tasks
            // become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
