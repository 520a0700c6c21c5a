/*
 * Pages full-screen through a list of image URLs passed in the launching intent, starting at a
 * given position, and offers download, set-as-wallpaper, share and single-app share from a
 * floating menu. The menu stays hidden until the first requested permission is granted. Each
 * action works on the URL under the pager's current page. Glide loads bitmaps asynchronously for
 * the wallpaper and share actions, while downloads go through DownloadManager. The wallpaper and
 * download actions then call showInterstitialIfReady, which reads a "score" string from the "demo"
 * preferences; once O has written 1 there, that check no longer passes.
 */
package com.master.imagegallery.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.ads.t.c_2;
import com.google.android.gms.ads.t.d;
import com.google.android.material.snackbar.Snackbar;
import com.master.imagegallery.AdConfigStore;
import com.master.imagegallery.AdManager;
import com.master.imagegallery.adapters.FullscreenImagePagerAdapter;
import com.master.imagegallery.enums.PaletteType;
import com.master.imagegallery.floatingMenu.FabOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import gowndesign.parwall.dress_modernwall.R;

/**
 * The click handler serves the floating menu's buttons. d's methods are the overrides near the end
 * of the class, and of these only O does any work.
 */
public class FullScreenImageGalleryActivity extends AppCompatActivity implements View.OnClickListener , d {
    private  c_2 interstitialAd;
    SharedPreferences preferences;
    /**
     * Editor over preferences, created in onCreate and used by O to store the score.
     */
    SharedPreferences.Editor editor;
    FabOptions fabOptions;
    private ViewPager viewPager;
    private List<String> images;
    /**
     * Starting page from the intent extras. It is 0 when the extra is absent.
     */
    private int position;
    private PaletteType paletteColor;
    LinearLayout mainLayout;
    String currentImage;
    // setup view pager listener
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            if (viewPager != null) {
                viewPager.setCurrentItem(pos);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    AdConfigStore settings;
    private void findViews() {
        viewPager = findViewById(R.id.vp);
        mainLayout = findViewById(R.id.ll_mainlayout);
    }

    private void setupFab() {
        fabOptions = findViewById(R.id.fab_options);
        fabOptions.setButtonsMenu(R.menu.menu);
        fabOptions.setBackgroundColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.transparent_black_twenty));
        fabOptions.setFabColor(R.color.blue_A700);
        fabOptions.setVisibility(View.GONE);
        fabOptions.setOnClickListener(this);
    }

    /**
     * Formats the current time with a 12-hour clock and no AM/PM marker, ending with a space;
     * 14:05:00 comes out as "02:05:00 " after the date part. The result becomes part of a file
     * name, so two downloads twelve hours apart on the same day get the same name.
     */
    private static String currentTimestamp() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss ");
        return dateFormat.format(date);
    }

    private void unregisterPageListener() {
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    private void setupViewPager() {
        // Copies the list into an ArrayList for the adapter. images must have been filled from the
        // extras, because copying null throws NullPointerException.
        final ArrayList<String> imageUrls = new ArrayList<>(images);
        FullscreenImagePagerAdapter mAdapter = new FullscreenImagePagerAdapter(imageUrls, paletteColor, this);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(position);
    }

    public static Uri toShareUri(Bitmap bmp, Context context) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    /**
     * Submits an asynchronous Glide load and sets the wallpaper inside its ready callback. The
     * snackbar and the interstitial check run straight after submit, without waiting for the load
     * or its outcome.
     */
    private void setAsWallpaper(String imageUrl, Context context) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        com.bumptech.glide.RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide.with(context).asBitmap();
        builder.load(imageUrl);
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                try {
                    wallpaperManager.setBitmap(resource);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide go on delivering the bitmap to its target as usual.
                return false;
            }
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

        });
        builder.submit();
        Snackbar snackbar = Snackbar
                .make(mainLayout, "Wallpaper is Set Sucsessfully", Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null);
        snackbar.show();

        showInterstitialIfReady();


    }

    /**
     * Enqueues the URL with DownloadManager, over Wi-Fi or mobile data, into Pictures/<app
     * name>/<timestamp>Wall.jpg. Both snackbars appear at enqueue time, before the download has
     * finished.
     */
    private void downloadWallpaper(String imageUrl) {
        Snackbar snackbar = Snackbar
                .make(mainLayout, "Wallpaper is Being Downloaded", Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null);
        snackbar.show();

        String appName= getResources().getString(R.string.app_name);

        // The folder is named after the app, inside the public Pictures directory that the download
        // below is saved to (only a standard directory is accepted there since Android 10).
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"+appName );
        // Creates the app-named folder before the enqueue, so the destination path exists.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        DownloadManager downloadManager= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(imageUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, appName + "/" + currentTimestamp()+"Wall.jpg");
        downloadManager.enqueue(request);
        Snackbar snackbar2 = Snackbar
                .make(mainLayout, "Wallpaper is Saved Sucsessfully", Snackbar.LENGTH_LONG);
        snackbar2.setAction("Action", null);
        snackbar2.show();
        showInterstitialIfReady();
    }

    public static void shareImage(String url, Context context) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.listener(new RequestListener<Bitmap>() {

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                Uri shareUri = toShareUri(resource, context);
                if (shareUri == null) {
                    return false;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                context.startActivity(Intent.createChooser(share, "Share Image"));
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.submit();
    }

    /**
     * Follows the same path as shareImage, except that the send intent is bound to one package and
     * started directly without a chooser. That package must be installed, or startActivity throws
     * ActivityNotFoundException.
     */
    public static void shareToWhatsApp(String url, Context context) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.listener(new RequestListener<Bitmap>() {

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                Uri shareUri = toShareUri(resource, context);
                if (shareUri == null) {
                    return false;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setPackage("com.whatsapp");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                context.startActivity(share);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.submit();
    }

    @Override
    public void onBackPressed() {
        // Passes the back press to AdManager before this screen finishes.
        AdManager.getInstance().handleBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each menu action uses the URL of the page on screen at tap time.
        currentImage = images.get(viewPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.faboptions_download:
                Toast.makeText(FullScreenImageGalleryActivity.this, "Download", Toast.LENGTH_SHORT).show();
                downloadWallpaper(currentImage);
                break;
            case R.id.faboptions_favorite:
                Toast.makeText(FullScreenImageGalleryActivity.this, "Apply", Toast.LENGTH_SHORT).show();
                setAsWallpaper(currentImage, this);
                break;
            case R.id.faboptions_share:
                shareImage(currentImage, this);
                Toast.makeText(FullScreenImageGalleryActivity.this, "Share", Toast.LENGTH_SHORT).show();
                break;
            case R.id.faboptions_textsms:
                Toast.makeText(FullScreenImageGalleryActivity.this, "Wats Up", Toast.LENGTH_SHORT).show();
                shareToWhatsApp(currentImage, this);
                break;
            default:
                break;
        }
    }

    /**
     * Request code 1 matches the case handled in onRequestPermissionsResult. Only the first entry,
     * read external storage, decides whether the menu appears.
     */
    private void requestPermissions() {
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WAKE_LOCK,
                Manifest.permission.SET_WALLPAPER}, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_image_gallery);
        settings = new AdConfigStore(this);
        findViews();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // These keys must match those the launching screen puts in its extras. A missing
                // bundle leaves images null and position 0.
                images = bundle.getStringArrayList("images");
                paletteColor = (PaletteType) bundle.get("palette_color_type");
                position = bundle.getInt("position");
            }
        }

        setupViewPager();
        setupFab();
        requestPermissions();
        interstitialAd = com.google.android.gms.ads.j.a(this);
        interstitialAd.a((d) this);
        preferences = getSharedPreferences("demo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Integer.valueOf on a null value throws NumberFormatException, so a numeric "score" must
        // already be stored before this screen opens.
        String cnt = preferences.getString("score",null);
        // the stored score is parsed here but not kept
        Integer.valueOf(cnt);
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        interstitialAd.a((Context) this);
        super.onDestroy();
        // Detaches the page listener added in setupViewPager.
        unregisterPageListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button behaves exactly like back, including the AdManager call.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        interstitialAd.b(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only grantResults[0], the read-storage result, is checked. An empty array, as
                // when the request is interrupted, counts as denied and keeps the menu hidden.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fabOptions.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                    fabOptions.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    /**
     * Same steps as the exit screen's banner loader but with a different size constant. It runs
     * last in onCreate, after settings exists, and the adMobView container must be a
     * RelativeLayout.
     */
    public void loadBannerAd(){
        View bannerView=findViewById(R.id.adMobView);
        com.google.android.gms.ads.p.e adView = new com.google.android.gms.ads.p.e(this);
        adView.setAdSizes(com.google.android.gms.ads.e.e);
        adView.setAdUnitId(settings.getAdUnitId(AdConfigStore.BANNER_AD_KEY));
        ((RelativeLayout) bannerView).addView(adView);
        com.google.android.gms.ads.p.d adRequest = new com.google.android.gms.ads.p.d.a_2().a();
        adView.a(adRequest);
    }
    /**
     * Shows the interstitial only when the stored score parses to 0 and the ad reports loaded.
     * With a score of 1, as O writes, it does nothing. A missing score throws
     * NumberFormatException, just as in onCreate.
     */
    public void showInterstitialIfReady() {
        if(Integer.valueOf(preferences.getString("score", null)) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void G() {

    }

    @Override
    public void N() {

    }

    @Override
    public void O() {
        editor.putString("score",String.valueOf(1));
        editor.commit();
    }

    @Override
    public void T() {

    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(com.google.android.gms.ads.t.b_2 reward) {

    }

    @Override
    public void i() {

    }

}
