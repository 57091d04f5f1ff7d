/*
 * Reads the app's settings from the private preferences file my_preferences, with a default for
 * each key that has no stored value. getInstance builds a new wrapper on each call, but all
 * wrappers use the same file, so a value written through one is seen through the others.
 */
package com.miterix.bollyhits.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings; its server configuration writes the ad keys. */
public class MyPreferences {
    private final SharedPreferences preferences;

    private MyPreferences(Context context) {
        preferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
    }

    public static MyPreferences getInstance(Context context) {
        return new MyPreferences(context);
    }

    public boolean isYoutubeHtml() { return preferences.getBoolean("youtube_html", false); }
    /**
     * The defaults are one interstitial every three calls, a starting count of 0, the admob
     * network and both networks active.
     */
    public int getPopupInterwal() { return preferences.getInt("popup_interval", 3); }
    public int getPopupAdShowCount() { return preferences.getInt("popup_ad_show_count", 0); }
    /**
     * apply writes to disk in the background but updates the in-memory value at once.
     */
    public void setPopupAdShowCount(int count) { preferences.edit().putInt("popup_ad_show_count", count).apply(); }
    public String getAdChoiceInter() { return preferences.getString("ad_choice_inter", "admob"); }
    public boolean isAdmobInterstitialStatusActive() { return preferences.getBoolean("admob_interstitial_status", true); }
    public boolean isFbInterstitialStatusActive() { return preferences.getBoolean("fb_interstitial_status", true); }
    public String getAdmobInterstitialId() { return preferences.getString("admob_interstitial_id", "test-interstitial"); }
    public String getFbInterId() { return preferences.getString("fb_inter_id", "test-placement"); }
}
