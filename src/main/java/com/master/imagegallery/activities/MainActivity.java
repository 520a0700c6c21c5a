/*
 * Home screen that shows a start button, a navigation drawer and native ads from the AdMob and
 * Audience Network SDKs. Pressing start shows an interstitial, and only when it closes is the
 * gallery opened with 300 image URLs. Those URLs are built from a base URL in AdConfigStore and
 * the last segment of the package name. onCreate fixes the order of setup: adConfig is created
 * before the Audience Network ad load and the URL list, which both read from it. The AdMob
 * interstitial and native loads wait for the MobileAds initialization callback. Drawer rows map by
 * position to the actions in handleDrawerItem.
 */
package com.master.imagegallery.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.master.imagegallery.AdConfigStore;
import com.master.imagegallery.AdManager;
import com.master.imagegallery.Admob_Native;
import com.master.imagegallery.DrawerAdapter;
import com.master.imagegallery.DrawerItem;
import com.master.imagegallery.InterstitialAdManager;
import com.master.imagegallery.enums.PaletteType;

import gowndesign.parwall.dress_modernwall.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Dialog dialog;
    Button startButton;
    ArrayList<String> imagePaths;
    AdConfigStore adConfig;

    //Ads variables
    private final String logTag = MainActivity.class.getSimpleName();
    /**
     * Held so onAdLoaded can tell the current ad from an older one, and so onDestroy can release
     * it.
     */
    private NativeAd nativeAd;
    /**
     * Pixel height for the rendered Audience Network ad, computed once in onCreate from 200dp.
     */
    int adHeightPx;

    // slider menu
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    ActionBarDrawerToggle drawerToggle;
    private CharSequence title;
    Toolbar toolbar;

    /**
     * Requests one AdMob unified native ad with the native unit ID stored in adConfig. The
     * template view is only made visible once an ad arrives, so after a failed load it keeps
     * whatever visibility the layout gave it.
     */
    private void loadAdmobNativeAd(){
        AdLoader.Builder aLoader = new AdLoader.Builder(this, adConfig.getAdmobId(AdConfigStore.ADMOB_NATIVE));

        aLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Admob_Native adTemplateView = findViewById(R.id.my_template);
                adTemplateView.setVisibility(View.VISIBLE);
                adTemplateView.setNativeAd(unifiedNativeAd);
            }
        });

        // These video options are attached to every native request this loader makes.
        VideoOptions videoOptions = new VideoOptions.Builder().a(true).build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder().setVideoOptions(videoOptions);

        aLoader.withNativeAdOptions(adOptionsBuilder.build());

        aLoader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // load failures are ignored
            }


        });
        // The load is asynchronous; the listeners registered above run later.
        aLoader.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads an Audience Network native ad for the FB_NATIVE_MAIN placement and, on success,
     * renders it into the splash ad container.
     */
    private void loadFacebookNativeAd() {


        String placementId = adConfig.getFacebookId(AdConfigStore.FB_NATIVE_MAIN);
        Log.e("N",placementId);
        nativeAd = new NativeAd(this, placementId);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the instance currently held in nativeAd is rendered, so a callback from an
                // ad that has since been replaced is dropped.
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore a missing or stale ad
                    return;
                }
                // Create native UI using the ad metadata.
                View adView = NativeAdView.render(MainActivity.this, nativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container_spalsh);

                LinearLayout adWrapper = findViewById(R.id.l1);

                // The l1 wrapper becomes visible only once there is an ad to show. The rendered
                // view fills the width and is adHeightPx tall.
                adWrapper.setVisibility(View.VISIBLE);
                // Add the rendered ad view
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adHeightPx));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void onBackPressed() {
            // Back always goes to the Exit screen, and finish() removes this screen from the back
            // stack so it is not shown again.
            Intent i = new Intent(MainActivity.this, Exit.class);
            startActivity(i);
            finish();
    }

    /**
     * Shares a plain-text message with a store link built from this package name; any exception
     * from building or launching the chooser is swallowed.
     */
    private void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n" + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share This App"));
        } catch (Exception e) {
            // sharing failures are ignored
        }
    }

    /**
     * Positions follow the DrawerItem array order in onCreate. 0 (Home) only closes the drawer. 1
     * opens the market URI, or the web store page when no app handles that scheme. 2 shares. 3
     * opens the developer page and returns without closing the drawer. Any other position does
     * nothing.
     */
    private void handleDrawerItem(int position) {
        switch (position) {
            case 0:
                break;
            case 1:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case 2:
                shareApp();
                break;
            case 3:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.Devlopre_name))));
                return;
            default:
                return;
        }
        drawerLayout.closeDrawers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnStart:



                // The gallery opens only from onAdClosed, so it depends on InterstitialAdManager
                // calling that callback even when it has no ad to show.
                InterstitialAdManager.getInstance().show(new InterstitialAdManager.InterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        openImageGallery();
                    }
                });
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // The interstitial and AdMob native loads wait until the SDK reports initialization
        // complete. The rest of onCreate continues without waiting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Fist of all Initiate ads.
                InterstitialAdManager.getInstance().load(MainActivity.this);
                loadAdmobNativeAd();
                Log.e("init","success");
            }
        });
        // Must be created before loadFacebookNativeAd and loadImagePaths below, which read IDs and
        // the base URL from it.
        adConfig = new AdConfigStore(this);
        AudienceNetworkAds.initialize(this);

        AudienceNetworkAds.isInAdsProcess(this);

        /* Set the testing device */
          AdSettings.addTestDevice("dd131b27-a863-4f5f-affb-2b6d2fe6fc31");

        AdManager.getInstance().init(this);

        // Convert 200dp to pixels
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 2.0
        // gives 400.5, which becomes 400, and density 1.5 gives 300.5, which becomes 300.
        adHeightPx = (int) (200 * scale + 0.5f);

        loadFacebookNativeAd();
        // The "score" value is reset to "0" on every create. commit() writes synchronously.
        prefs = getSharedPreferences("demo", MODE_PRIVATE);
        prefsEditor =prefs.edit();
        prefsEditor.putString("score", "0");
        prefsEditor.commit();


        // The dialog is only built here and made non-cancelable; this class never shows it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.customdialog);
        dialog.setCancelable(false);

        startButton = findViewById(R.id.ibtnStart);
        startButton.setOnClickListener(this);

        loadImagePaths();

        title = getTitle();
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.mDrawerList);
        setupToolbar();

        // The array order sets the drawer positions that handleDrawerItem switches on.
        DrawerItem[] menuDrawerItems = new DrawerItem[4];
        menuDrawerItems[0] = new DrawerItem(R.drawable.drawer_home, "Home");
        menuDrawerItems[1] = new DrawerItem(R.drawable.drawer_rate, "Rate us");
        menuDrawerItems[2] = new DrawerItem(R.drawable.drawer_share, "Share App");
        menuDrawerItems[3] = new DrawerItem(R.drawable.drawer_more, "More App");

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        DrawerAdapter adapter = new DrawerAdapter(this, R.layout.list_view_item_row, menuDrawerItems);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        drawerLayout = findViewById(R.id.drawer_layout);
        setupDrawerToggle();
        // Registering the toggle as the drawer listener keeps its indicator in step as the drawer
        // opens and closes.
        drawerLayout.setDrawerListener(drawerToggle);
	}

    /**
     * Passes the URL list built by loadImagePaths, so that list must be filled before the start
     * button can lead here.
     */
    public void openImageGallery() {
        Intent i = new Intent(MainActivity.this, ImageGalleryActivity.class);
        i.putStringArrayListExtra("images", imagePaths);
        i.putExtra("palette_color_type", PaletteType.VIBRANT);
        startActivity(i);
    }

    /**
     * Takes the last dot-separated segment of the package name and appends a1.png to a300.png
     * under it. For example, with package x.y.shop the URLs are baseUrl + "shop/a1.png" through
     * baseUrl + "shop/a300.png". No separator is added after baseUrl.
     */
    public void loadImagePaths() {
        // Load images
        String baseUrl = adConfig.getNoteUrl(AdConfigStore.NOTE_URL);
        String actualPackageName = getPackageName();
        String[] split = actualPackageName.split("\\.");
        String packageName = split[split.length - 1];
        imagePaths = new ArrayList<>();
        for (int i = 1; i <= 300; i++) {
            String url = baseUrl + packageName + "/a" + i + ".png";
            imagePaths.add(url);
        }
    }

    //menu slider
    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle handles the home icon tap, which opens or closes the drawer, before any other
        // menu handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced again after state restore so the indicator matches whether the drawer was left
        // open.
        drawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        // The native ad is released before the activity is torn down.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence t) {
        // Keeps the title in the field as well as showing it in the action bar.
        title = t;
        getSupportActionBar().setTitle(title);
    }

    /* The click listener for ListView in the navigation drawer */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            handleDrawerItem(position);
        }
    }

    /**
     * Needs toolbar and drawerLayout set first. app_name serves as both the open and the close
     * description.
     */
    void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // Sync the toggle indicator with the drawer state.
        drawerToggle.syncState();
    }
}
