/*
 * Robolectric tests of the full screen gallery against the stub live-ads server. Setup runs splash
 * so AdConfigStore holds fetched values, builds three image URLs under the stored note URL, sets
 * the demo score to "0" and starts AdManager's loads. It then opens the activity at the second
 * image. Each test drives one floating option or the back key and checks the effect through
 * shadows of the download manager, the wallpaper manager, started intents and ad objects.
 */
package com.master.imagegallery;

import static com.master.imagegallery.activities.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.master.imagegallery.activities.FullScreenImageGalleryActivity;
import com.master.imagegallery.activities.Launch;
import com.master.imagegallery.enums.PaletteType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import gowndesign.parwall.dress_modernwall.R;
import liveads.LiveAdsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LiveAdsServer server;
    private ArrayList<String> images;
    private FullScreenImageGalleryActivity activity;

    @Before
    public void openAtSecondImage() throws Exception {
        server = Launch.startServer(0);
        Launch.splashToMain(server);
        // The image URLs are built from the NOTE_URL value splash saved, so they depend on what
        // splash fetched from the stub server.
        String base = new AdConfigStore(app).getNoteUrl(AdConfigStore.NOTE_URL) + "dress_modernwall/";
        images = new ArrayList<>(Arrays.asList(base + "a1.png", base + "a2.png", base + "a3.png"));
        // commit writes synchronously, so the activity created below already reads the score as
        // "0".
        app.getSharedPreferences("demo", Context.MODE_PRIVATE).edit().putString("score", "0").commit();
        // AdManager's loads start before the activity exists, so the back test and the rewarded
        // test have ads to wait for.
        AdManager.getInstance().init(app);
        Intent intent = new Intent(app, FullScreenImageGalleryActivity.class)
                .putStringArrayListExtra("images", images).putExtra("position", 1)
                .putExtra("palette_color_type", PaletteType.VIBRANT);
        activity = Robolectric.buildActivity(FullScreenImageGalleryActivity.class, intent).setup().get();
        // This leaves the started-activity queue empty, so the share test's peek sees only intents
        // that its own clicks start.
        shadowOf(app).clearNextStartedActivities(); // the permission request
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pagerShowsTheImageOnItsPaletteAndTheBanner() {
        ViewPager pager = activity.findViewById(R.id.vp);
        // The pager opens at the intent's position 1, the second of the three images.
        assertEquals(1, pager.getCurrentItem());
        View page = pager.getChildAt(0);
        waitFor(() -> ((ImageView) page.findViewById(R.id.iv)).getDrawable() != null && page.getBackground() != null);
        // Masking with 0xFF000000 keeps only the alpha byte, so any palette colour passes as long
        // as it is fully opaque. For example, 0x80336699 would give 0x80000000 and fail.
        assertEquals(0xFF000000, ((ColorDrawable) page.getBackground()).getColor() & 0xFF000000);
        TextView banner = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.adMobView)).getChildAt(0);
        // The banner loads asynchronously, so the test polls until it shows text built from the
        // ADMOB_BANNER id that splash stored.
        waitFor(() -> banner.getText().toString().equals("AdMob banner admob-banner-1"));
    }

    @Test
    public void buttonsShowOnlyOnceStorageIsGranted() {
        View buttons = activity.findViewById(R.id.fab_options);
        // The option buttons stay hidden until storage is granted. The activity's own requested
        // permissions are replayed with request code 1, first denied and then granted.
        assertEquals(View.GONE, buttons.getVisibility());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, buttons.getVisibility());
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void downloadEnqueuesTheCurrentImage() {
        activity.findViewById(R.id.faboptions_download).performClick();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // The enqueued request must point at the image on the current page, index 1, not at the
        // first image.
        assertEquals(Uri.parse(images.get(1)), shadowOf(request).getUri());
        String destination = shadowOf(request).getDestination().getPath();
        // The path is passed as the failure message, so a failure shows where the file would have
        // gone.
        assertTrue(destination, destination.contains("/Pictures/" + app.getString(R.string.app_name) + "/") && destination.endsWith("Wall.jpg"));
    }

    @Test
    public void applySetsTheWallpaper() {
        activity.findViewById(R.id.faboptions_favorite).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        // The wallpaper is not set synchronously, so the test polls until a system bitmap exists
        // before checking it.
        waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(120, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void shareAndWhatsAppSendTheImage() {
        activity.findViewById(R.id.faboptions_share).performClick();
        // Share also completes later. The image is written to a file first, and the stream URI
        // must point at that file, which must be non-empty.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // The second messaging option must target one fixed package and still attach the image
        // stream.
        activity.findViewById(R.id.faboptions_textsms).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent whatsApp = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertNotNull(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rewardedAdShowsOnlyWhileScoreIsZero() {
        com.google.android.gms.ads.t.c_2 rewarded = com.google.android.gms.ads.j.a(app);
        // The first download uses the loaded ad, after which it no longer reports loaded, and it
        // raises the stored score from "0" to "1".
        waitFor(rewarded::isLoaded);
        activity.findViewById(R.id.faboptions_download).performClick();
        assertFalse(rewarded.isLoaded());
        assertEquals("1", activity.getSharedPreferences("demo", Context.MODE_PRIVATE).getString("score", null));

        // After a manual reload, a wallpaper click with the score at "1" leaves the ad unshown and
        // still loaded.
        rewarded.loadAd("admob-video-1", null);
        waitFor(rewarded::isLoaded);
        activity.findViewById(R.id.faboptions_favorite).performClick();
        assertTrue(rewarded.isLoaded());
    }

    @Test
    public void backShowsTheFacebookInterstitialAndFinishes() {
        // Back needs the interstitial loaded first. Once shown, it no longer reports loaded, and
        // the activity finishes.
        waitFor(AdManager.getInstance().facebookInterstitial::isAdLoaded);
        activity.onBackPressed();
        assertFalse(AdManager.getInstance().facebookInterstitial.isAdLoaded());
        assertTrue(activity.isFinishing());
    }
}
