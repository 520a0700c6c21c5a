/*
 * Persists ad unit ids and notification text in the private "ad_config" preferences file and reads
 * them back by key. Each save method writes its group of keys through one editor. Every getter
 * funnels into getString, so any key constant works with any getter. The alias constants hold the
 * same strings as the keys they name, so a value saved under NOTE_PACKAGE is the one read back
 * through APP_ID_KEY. A separate boolean flag, true by default, lives under its own private key.
 */
package com.master.imagegallery;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad ids and notification values fetched by splash. Each key constant is also the JSON key
 * of the live ads reply. Unset values read as "".
 */
public class AdConfigStore {
    public static final String ADMOB_APPID = "ADMOB_APPID";
    public static final String ADMOB_BANNER = "ADMOB_BANNER";
    public static final String ADMOB_INTERSTITIAL = "ADMOB_INTERSTITIAL";
    public static final String ADMOB_VIDEO = "ADMOB_VIDEO";
    public static final String ADMOB_NATIVE = "ADMOB_NATIVE";
    public static final String FB_NATIVE_MAIN = "FB_NATIVE_MAIN";
    public static final String FB_NATIVE_MAIN2 = "FB_NATIVE_MAIN2";
    public static final String FB_NATIVE_MAIN3 = "FB_NATIVE_MAIN3";
    public static final String FB_INTERSTITIAL = "FB_INTERSTITIAL";
    public static final String NOTE_TITLE = "NOTE_TITLE";
    public static final String NOTE_DESK = "NOTE_DESK";
    public static final String NOTE_PACKAGE = "NOTE_PACKAGE";
    public static final String NOTE_URL = "NOTE_URL";
    public static final String STATUS = "STATUS";

    // The names the notification, Exit and the full screen gallery read the stored values under
    public static final String APP_ID_KEY = NOTE_PACKAGE;
    public static final String TITLE_KEY = NOTE_TITLE;
    public static final String MESSAGE_KEY = NOTE_DESK;
    public static final String BANNER_AD_KEY = ADMOB_BANNER;
    public static final String NATIVE_AD_KEY = FB_NATIVE_MAIN2;

    private static final String ENABLED = "ENABLED";

    /**
     * Every instance opens the same named file, so values saved through one instance are visible
     * through any other.
     */
    private final SharedPreferences prefs;

    public AdConfigStore(Context context) {
        prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public void saveAdmobIds(String appId, String banner, String interstitial, String video, String nativeAd) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new ids. As with any SharedPreferences editor,
        // a null argument removes that key, which then reads back as the default.
        prefs.edit().putString(ADMOB_APPID, appId).putString(ADMOB_BANNER, banner)
                .putString(ADMOB_INTERSTITIAL, interstitial).putString(ADMOB_VIDEO, video)
                .putString(ADMOB_NATIVE, nativeAd).apply();
    }

    public void saveFacebookIds(String nativeMain, String nativeMain2, String nativeMain3, String interstitial) {
        prefs.edit().putString(FB_NATIVE_MAIN, nativeMain).putString(FB_NATIVE_MAIN2, nativeMain2)
                .putString(FB_NATIVE_MAIN3, nativeMain3).putString(FB_INTERSTITIAL, interstitial).apply();
    }

    public void saveNoteValues(String title, String desk, String packageName) {
        prefs.edit().putString(NOTE_TITLE, title).putString(NOTE_DESK, desk)
                .putString(NOTE_PACKAGE, packageName).apply();
    }

    public void saveNoteUrl(String url) {
        prefs.edit().putString(NOTE_URL, url).apply();
    }

    public String getString(String key) {
        // Because of the empty default, callers cannot tell a missing key from a value that was
        // saved empty.
        return prefs.getString(key, "");
    }

    public String getAdmobId(String key) {
        return getString(key);
    }

    public String getFacebookId(String key) {
        return getString(key);
    }

    public String getAdUnitId(String key) {
        return getString(key);
    }

    public String getPlacementId(String key) {
        return getString(key);
    }

    public String getNoteValue(String key) {
        return getString(key);
    }

    public String getNoteUrl(String key) {
        return getString(key);
    }

    /**
     * True until a live ads reply has been stored.
     */
    public boolean isEnabled() {
        // Returns true while the flag has never been written.
        return prefs.getBoolean(ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(ENABLED, enabled).apply();
    }
}
