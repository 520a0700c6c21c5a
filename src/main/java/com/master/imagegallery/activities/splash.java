/*
 * Splash screen that POSTs the package name and developer name to a live-ads endpoint and stores
 * the returned ad and notification settings in AdConfigStore before opening MainActivity. A reply
 * of exactly "NoData" clears every stored value. Any other reply is parsed as a JSON array by
 * parseAdConfig. A network error or unparsable reply shows the no-network layout, whose refresh
 * button repeats the request, when adConfig.isEnabled() is true; otherwise the app moves on to
 * MainActivity. onCreate also schedules a repeating broadcast to AlarmReceiver every four hours.
 */
package com.master.imagegallery.activities;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.master.imagegallery.AdConfigStore;
import com.master.imagegallery.Notification.AlarmReceiver;

import gowndesign.parwall.dress_modernwall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {

    /**
     * devNameUnderscored is devName with spaces replaced by underscores; it is what gets sent and
     * put into the URL path.
     */
    String packageName,devName,devNameUnderscored;
    RelativeLayout noNetworkLayout,splashLayout;
    Button refreshButton;
    AdConfigStore adConfig;

    String baseUrl = "https://adserver.example/Live%20Ads/";
    String liveAdsUrl;

    public void fetchLiveAds(final String pkgName, final String devName){
        // For example, a developer name of "My Dev" becomes "My_Dev", and the request goes to
        // baseUrl + "My_Dev/Live_Ads.php".
        liveAdsUrl = baseUrl + devName + "/Live_Ads.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, liveAdsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("responseJson", response);
                            // Only this exact string clears every AdMob and Audience Network ID,
                            // the note values and the note URL to empty strings. MainActivity then
                            // reads those empty values.
                            if (response.equals("NoData")) {
                                adConfig.saveAdmobIds("", "", "",
                                        "", "");
                                adConfig.saveFacebookIds("", "","","");
                                adConfig.saveNoteValues("","","");
                                adConfig.saveNoteUrl("");

                                Intent i = new Intent(splash.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                // Any other reply must be a JSON array. One that is not is
                                // handled as a network error is, without the delay.
                                JSONArray jsonArray = new JSONArray(response);
                                parseAdConfig(jsonArray);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // isEnabled() decides between the retry screen and carrying on without
                            // configuration. parseAdConfig calls setEnabled(false) for every
                            // object it stores.
                            if (adConfig.isEnabled()) {
                                noNetworkLayout.setVisibility(View.VISIBLE);
                                splashLayout.setVisibility(View.GONE);
                            } else {
                                startActivity(new Intent(splash.this, MainActivity.class));
                                finish();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both branches wait 500 ms on a Handler for the calling thread's looper before
                // acting.
                if (adConfig.isEnabled()) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            noNetworkLayout.setVisibility(View.VISIBLE);
                            splashLayout.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent i = new Intent(splash.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }, 500);
                }
            }
        }) {
            // Sent as form fields; the keys "name" and "devloper" are the names the endpoint
            // receives.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("name", pkgName);
                params.put("devloper", devName);
                return params;
            }
        };

        // A new request queue is created on every call, including each refresh press.
        Volley.newRequestQueue(splash.this).add(stringRequest);
    }

    /**
     * Each object in the array is stored in turn, so a later object overwrites values saved by an
     * earlier one. When status is "true", every ID and note value is saved. Any other status
     * clears the ad IDs but still saves the note values and URL. The units log string reads every
     * key first, so an object missing any key throws before anything of it is saved. An empty
     * array saves nothing, yet MainActivity is still opened.
     */
    public void parseAdConfig(JSONArray jsonArray){
        Log.e("JSONArraySize", String.valueOf(jsonArray.length()));
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject obj = jsonArray.getJSONObject(i);
                Log.e("ADDDDDD", obj.getString(AdConfigStore.ADMOB_APPID));
                Log.e("ADDDDDD", obj.getString(AdConfigStore.STATUS));

                String status = obj.getString(AdConfigStore.STATUS);
                String units = "\n ADMOB_APPID : " + obj.getString(AdConfigStore.ADMOB_APPID) +
                        " \n ADMOB_BANNER : " + obj.getString(AdConfigStore.ADMOB_BANNER) +
                        " \n ADMOB_INTERSTITIAL : " + obj.getString(AdConfigStore.ADMOB_INTERSTITIAL) +
                        " \n ADMOB_VIDEO : " + obj.getString(AdConfigStore.ADMOB_VIDEO) +
                        " \n ADMOB_NATIVE : " + obj.getString(AdConfigStore.ADMOB_NATIVE) +
                        " \n FB_NATIVE_MAIN : " + obj.getString(AdConfigStore.FB_NATIVE_MAIN) +
                        " \n FB_NATIVE_MAIN2 : " + obj.getString(AdConfigStore.FB_NATIVE_MAIN2) +
                        " \n FB_NATIVE_MAIN3 : " + obj.getString(AdConfigStore.FB_NATIVE_MAIN3) +
                        " \n FB_INTERSTITIAL : " + obj.getString(AdConfigStore.FB_INTERSTITIAL) +
                        " \n NOTE_TITLE : " + obj.getString(AdConfigStore.NOTE_TITLE) +
                        " \n NOTE_DESK : " + obj.getString(AdConfigStore.NOTE_DESK) +
                        " \n NOTE_PACKEGE : " + obj.getString(AdConfigStore.NOTE_PACKAGE) +
                        " \n NOTE_URL : " + obj.getString(AdConfigStore.NOTE_URL);
                Log.e("AdUnits", units);

                if (status.equals("true")) {
                    adConfig.saveAdmobIds(obj.getString(AdConfigStore.ADMOB_APPID),
                            obj.getString(AdConfigStore.ADMOB_BANNER),
                            obj.getString(AdConfigStore.ADMOB_INTERSTITIAL),
                            obj.getString(AdConfigStore.ADMOB_VIDEO),
                            obj.getString(AdConfigStore.ADMOB_NATIVE));
                    adConfig.saveFacebookIds(obj.getString(AdConfigStore.FB_NATIVE_MAIN),
                            obj.getString(AdConfigStore.FB_NATIVE_MAIN2),
                            obj.getString(AdConfigStore.FB_NATIVE_MAIN3),
                            obj.getString(AdConfigStore.FB_INTERSTITIAL));
                    adConfig.saveNoteValues(obj.getString(AdConfigStore.NOTE_TITLE),
                            obj.getString(AdConfigStore.NOTE_DESK),
                            obj.getString(AdConfigStore.NOTE_PACKAGE));
                    adConfig.saveNoteUrl(obj.getString(AdConfigStore.NOTE_URL));
                    adConfig.setEnabled(false);
                } else {
                    adConfig.saveAdmobIds("", "", "",
                            "", "");
                    adConfig.saveFacebookIds("", "","","");
                    adConfig.saveNoteValues(obj.getString(AdConfigStore.NOTE_TITLE),
                            obj.getString(AdConfigStore.NOTE_DESK),
                            obj.getString(AdConfigStore.NOTE_PACKAGE));
                    adConfig.saveNoteUrl(obj.getString(AdConfigStore.NOTE_URL));
                    adConfig.setEnabled(false);
                }
            } catch (JSONException e) {
                // A bad object is only logged; the loop goes on to the next one.
                e.printStackTrace();
            }
        }

        // Read back from the store, so this logs whatever the last successful object saved.
        String msg = " \n NOTE_TITLE : " + adConfig.getNoteValue(AdConfigStore.NOTE_TITLE)+
                " \n NOTE_DESK : " + adConfig.getNoteValue(AdConfigStore.NOTE_DESK)+
                " \n NOTE_PACKEGE : " + adConfig.getNoteValue(AdConfigStore.NOTE_PACKAGE);
        Log.e("Ntification: ", msg);
        Log.e("Url : ", adConfig.getNoteUrl(AdConfigStore.NOTE_URL));

        // Reached after the loop whatever its outcome, so a parsed reply always leads to
        // MainActivity.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

        // Created before the first fetch because every response path reads or writes it.
        adConfig = new AdConfigStore(this);
        packageName = getPackageName();
        devName = getResources().getString(R.string.Devlopre_name);
        devNameUnderscored = devName.replace(" ", "_");
        noNetworkLayout = findViewById(R.id.Rlt_noNetwork);
        splashLayout = findViewById(R.id.layout_splash);
        refreshButton = findViewById(R.id.btn_refresh);
        // Swaps back to the splash layout and repeats the same request.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashLayout.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                fetchLiveAds(packageName, devNameUnderscored);
            }
        });

        fetchLiveAds(packageName, devNameUnderscored);
        // Schedule the repeating notification alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);

        // Request code 100 with FLAG_CANCEL_CURRENT cancels any matching pending broadcast, so
        // each launch replaces the earlier alarm intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,100,intent,PendingIntent.FLAG_CANCEL_CURRENT);

        // First fires four hours after now on the elapsed-realtime clock and repeats every four
        // hours. It may wake the device, and the system may shift the exact times.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR*4, AlarmManager.INTERVAL_HOUR*4, pendingIntent);
	}
}
