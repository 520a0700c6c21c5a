/*
 * End-to-end Robolectric tests of the main screen and the screens it opens, each with a fresh stub
 * server. Most tests reach MainActivity through splash, so the stored ids and the image list come
 * from the server. Two tests build it bare to cover the case where no ads were fetched. One test
 * checks the gallery adapter's ad-row layout directly, without any activity.
 */
package com.master.imagegallery.activities;

import static com.master.imagegallery.activities.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.master.imagegallery.adapters.NativeAdGridAdapter;
import com.master.imagegallery.adapters.ThumbnailAdapter;
import com.master.imagegallery.enums.PaletteType;

import java.util.ArrayList;
import java.util.Collections;

import gowndesign.parwall.dress_modernwall.R;
import liveads.LiveAdsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LiveAdsServer server;

    @Before
    public void startServer() throws Exception {
        server = Launch.startServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainActivity startMain() {
        // MainActivity is built from the intent splash started. Waiting for the native template to
        // become visible means its ad has loaded before a test looks at the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Launch.splashToMain(server)).setup().get();
        waitFor(() -> activity.findViewById(R.id.my_template).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void opensWithImageUrlsAndAds() {
        MainActivity activity = startMain();
        assertEquals("0", activity.getSharedPreferences("demo", 0).getString("score", null));
        // The server's data yields 300 paths, a1.png to a300.png in order, under the server's
        // images/dress_modernwall path.
        assertEquals(300, activity.imagePaths.size());
        assertEquals(server.address() + "/images/dress_modernwall/a1.png", activity.imagePaths.get(0));
        assertEquals(server.address() + "/images/dress_modernwall/a300.png", activity.imagePaths.get(299));

        assertEquals("AdMob native ad admob-native-1", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l1).getVisibility());
        LinearLayout container = activity.findViewById(R.id.native_ad_container_spalsh);
        assertEquals("Facebook native ad fb-native-main-1", ((TextView) container.getChildAt(0)).getText().toString());
        // The Facebook native view must be 200 dp tall, rounded to whole pixels in the same way as
        // in the Exit test.
        assertEquals((int) (200 * app.getResources().getDisplayMetrics().density + 0.5f), container.getChildAt(0).getLayoutParams().height);
        // Checks that the object com.google.android.gms.ads.j.a returns for this context has
        // finished loading.
        assertTrue(com.google.android.gms.ads.j.a(activity).isLoaded());
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.mDrawerList);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Asking the adapter for row 1 directly checks the binding without needing the list to
        // have laid out its rows.
        View rateRow = list.getAdapter().getView(1, null, list);
        assertEquals("Rate us", ((TextView) rateRow.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(R.drawable.drawer_rate, shadowOf(((ImageView) rateRow.findViewById(R.id.imageViewIcon)).getDrawable()).getCreatedFromResId());

        // the toggle hears the drawer, and Home closes it
        drawer.openDrawer(GravityCompat.START, false);
        // Progress 1 means fully open. It returns to 0 only after the drawer reports closed, which
        // is checked after the wait below.
        assertEquals(1f, activity.drawerToggle.getDrawerArrowDrawable().getProgress(), 0f);
        list.performItemClick(null, 0, 0);
        // Without a drawing pass nothing calls computeScroll, so the close animation would never
        // advance and the wait would time out.
        waitFor(() -> {
            drawer.computeScroll(); // as each drawn frame would
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertEquals(0f, activity.drawerToggle.getDrawerArrowDrawable().getProgress(), 0f);
        // Home only closes the drawer; it starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Rows 1 to 3 each start a view or share intent, whose data or text is checked against the
        // app's store page and developer page.
        list.performItemClick(null, 1, 1);
        assertEquals("market://details?id=gowndesign.parwall.dress_modernwall", shadowOf(activity).getNextStartedActivity().getDataString());
        list.performItemClick(null, 2, 2);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=gowndesign.parwall.dress_modernwall"));
        list.performItemClick(null, 3, 3);
        assertEquals("https://play.google.com/store/apps/developer?id=Gown Design", shadowOf(activity).getNextStartedActivity().getDataString());

        // with no store app, Rate us opens the web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=gowndesign.parwall.dress_modernwall"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent that nothing resolves throws. The
        // store-app intent therefore fails, and only the http page, resolved by the fake browser
        // entry registered above, can start.
        shadowOf(app).checkActivities(true);
        list.performItemClick(null, 1, 1);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startShowsTheInterstitialThenGalleryTapOpensFullScreen() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.ibtnStart).performClick();
        // The click alone starts nothing. Running the looper delivers the interstitial's close,
        // after which the gallery intent is queued.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(activity.imagePaths, gallery.getStringArrayListExtra("images"));
        assertEquals(PaletteType.VIBRANT, gallery.getSerializableExtra("palette_color_type"));

        ImageGalleryActivity galleryActivity = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        RecyclerView recyclerView = galleryActivity.findViewById(R.id.rv);
        // Scrolling to row 7 brings the first ad row, at position 6, into view together with the
        // image row after it.
        recyclerView.scrollToPosition(7);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(6) != null && recyclerView.findViewHolderForAdapterPosition(7) != null);
        ViewGroup adUnit = recyclerView.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.ad_unit);
        waitFor(() -> adUnit.getChildCount() > 0);
        assertEquals("Facebook native ad fb-native-main3-1", ((TextView) adUnit.getChildAt(0)).getText().toString());

        // Row 7 comes after one ad row, so the tap must report image index 6. The full screen
        // intent must carry the same list and palette as the gallery's.
        recyclerView.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent fullScreen = shadowOf(galleryActivity).getNextStartedActivity();
        assertEquals(FullScreenImageGalleryActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals(6, fullScreen.getIntExtra("position", -1));
        assertEquals(activity.imagePaths, fullScreen.getStringArrayListExtra("images"));
        assertEquals(PaletteType.VIBRANT, fullScreen.getSerializableExtra("palette_color_type"));
    }

    @Test
    public void startWithNoInterstitialOpensTheGalleryAtOnce() {
        // Built without splash's intent, so no ads were fetched. The native template stays GONE,
        // and Start opens the gallery within the same call because there is no loaded interstitial
        // to wait for.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.my_template).getVisibility());
        activity.findViewById(R.id.ibtnStart).performClick();
        assertEquals(ImageGalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adRowFollowsEverySixImages() {
        // With 13 images the ad rows fall at 6 and 13, after each full group of six. Positions 0–5
        // and 7–12 hold images and 14 holds the thirteenth, giving 13 + 2 = 15 rows; 900 is the ad
        // row type and 1 the image type.
        RecyclerView.Adapter thirteen = NativeAdGridAdapter.AdBuilder.create("p", new ThumbnailAdapter(app, new ArrayList<>(Collections.nCopies(13, "u"))), app).build();
        assertEquals(15, thirteen.getItemCount());
        for (int position = 0; position < 15; position++) {
            assertEquals("position " + position, position == 6 || position == 13 ? 900 : 1, thirteen.getItemViewType(position));
        }
        // Five images do not fill a group of six, so no ad row is added, and a null list counts as
        // empty.
        RecyclerView.Adapter five = NativeAdGridAdapter.AdBuilder.create("p", new ThumbnailAdapter(app, new ArrayList<>(Collections.nCopies(5, "u"))), app).build();
        assertEquals(5, five.getItemCount());
        assertEquals(0, NativeAdGridAdapter.AdBuilder.create("p", new ThumbnailAdapter(app, null), app).build().getItemCount());
    }

    @Test
    public void backOpensExit() {
        // Back from MainActivity opens Exit and finishes MainActivity itself, so Exit replaces it
        // instead of sitting on top of it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(Exit.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
