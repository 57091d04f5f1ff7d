/*
 * Base of the player screens: it records the entry on screen in DbHelper, toggles its like and
 * favourite, reports new likes to the server, shares its title and requests banner and
 * interstitial ads. A subclass that returns a page pattern from embedUrl gets a full-screen
 * WebView in onCreate showing the entry at the intent's position. The viewed, like, favourite and
 * share calls use currentVideo and dbHelper, which must be assigned before they run. Interstitials
 * are spaced by a counter in MyPreferences, and a failed load on either network hands over to the
 * other.
 */
package com.miterix.bollyhits.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.miterix.bollyhits.BuildConfig;
import com.miterix.bollyhits.R;
import com.miterix.bollyhits.database.DbHelper;
import com.miterix.bollyhits.model.Video;
import com.miterix.bollyhits.server.ServerTask;
import com.miterix.bollyhits.utilities.MyPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/** What the players share: the playing video's record, like, favourite and share, and the ads. */
public class PlayerParentActivity extends AppCompatActivity implements ServerTask.ServerTaskListner {
    ImageView iv_like, iv_favorite, iv_share, iv_lyricEng, iv_lyricLocal, iv_image, iv_refresh;
    TextView tv_lyric;
    NestedScrollView sv_container;
    DbHelper dbHelper;
    /**
     * Filled from the intent's videoList extra when onCreate builds a WebView player.
     */
    ArrayList<Video> allVideos;
    ArrayList<Video> videos;
    /**
     * The entry on screen, which the viewed, like, favourite and share calls all read or change.
     */
    Video currentVideo;
    private InterstitialAd fbInterstitialAd;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /** Stores currentVideo, of this id, as viewed now, with the like and favourite stored before. */
    protected void setVideoViewed(String id) {
        // insertVideo replaces the whole row for an id, so the stored like and favourite are
        // copied in first, or a list entry arriving with liked false would wipe an earlier like.
        // Example: row 2 was liked at time T and entry 2 is opened again, so the new row keeps
        // liked and T and gets the current viewed time.
        Video stored = dbHelper.getVideoDetailById(id);
        if (stored != null) {
            currentVideo.setLiked(stored.isLiked());
            currentVideo.setLikedTimestamp(stored.getLikedTimestamp());
            currentVideo.setFavourite(stored.isFavourite());
            currentVideo.setFavoriteTimestamp(stored.getFavoriteTimestamp());
        }
        currentVideo.setViewedTimestamp(String.valueOf(new Date().getTime()));
        dbHelper.insertVideo(currentVideo);
    }

    protected void setVideoLiked() {
        // Each call flips the flag, so a second tap undoes the first and an unlike clears the
        // timestamp to null.
        boolean isliked = !currentVideo.isLiked();
        currentVideo.setLikedTimestamp(isliked ? String.valueOf(new Date().getTime()) : null);
        currentVideo.setLiked(isliked);
        dbHelper.insertVideo(currentVideo);
        iv_like.setSelected(isliked);

        // Only a like that turns on is sent to like.php with the entry's id; an unlike sends
        // nothing.
        if (isliked) {
            ContentValues params = new ContentValues();
            params.put("id", currentVideo.getId());
            // Request code 1 marks a like, and the reply arrives on the main thread at
            // onServerResponse or onServerError.
            ServerTask serverTask = new ServerTask(this, BuildConfig.HOST + "like.php", "GET", params, 1);
            serverTask.setServerTaskListner(this);
            serverTask.start();
        }
    }

    protected void setVideoFavourite() {
        boolean isfav = !currentVideo.isFavourite();
        currentVideo.setFavoriteTimestamp(isfav ? String.valueOf(new Date().getTime()) : null);
        currentVideo.setFavourite(isfav);
        dbHelper.insertVideo(currentVideo);
        iv_favorite.setSelected(isfav);
    }

    protected void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, currentVideo.getTitle());
        // The chooser lists the apps that accept plain text, and the only thing sent is the title.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** The web player's page for the entry's link (%s); null on the other screens. */
    String embedUrl() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base returns null, so only subclasses that override embedUrl build the WebView here.
        if (embedUrl() != null) {
            allVideos = getIntent().getParcelableArrayListExtra("videoList");
            // position defaults to 0 when the extra is absent.
            currentVideo = allVideos.get(getIntent().getIntExtra("position", 0));
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            setContentView(webView);
            webView.loadUrl(String.format(embedUrl(), Uri.encode(currentVideo.getVideo_link())));
        }
    }

    /**
     * Replies to like requests are only logged, and requestCode isn't checked.
     */
    @Override
    public void onServerResponse(int requestCode, String response) {
        Log.i("ServerTask", "likes: " + response);
    }

    @Override
    public void onServerError(int requestCode, IOException error) {
        Log.w("ServerTask", error.toString());
    }

    /**
     * Needs a content view holding an AdView with id adView.
     */
    protected void showBannerAd() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    /**
     * An ad is requested on every popupInterval-th call, and the counter advances on every call.
     * Example: interval 3 gives ads at counts 0, 3, 6. An interval of 0 throws
     * ArithmeticException.
     */
    protected void showInterstitialAd() {
        // Each getInstance wraps the same preferences file, so the reads below and the count
        // written at the end share one stored state.
        MyPreferences preferences = MyPreferences.getInstance(this);
        int popupInterval = preferences.getPopupInterwal();
        int popupCount = preferences.getPopupAdShowCount();

        if (popupCount % popupInterval == 0) {
            // Accepted choices are "admob", "fb" and "random". Random picks one network 50/50, and
            // requests nothing if that network's status is inactive.
            if (MyPreferences.getInstance(this).getAdChoiceInter().equals("admob") && MyPreferences.getInstance(this).isAdmobInterstitialStatusActive()) {
                // If the choice is admob but its status is off, no later branch matches, so no ad
                // is requested on this call.
                requestNewAdmobInterstitial();
            } else if (MyPreferences.getInstance(this).getAdChoiceInter().equals("fb") && MyPreferences.getInstance(this).isFbInterstitialStatusActive()) {
                requestNewFbInterstitial();
            } else if (MyPreferences.getInstance(this).getAdChoiceInter().equals("random")) {
                int rand = new Random().nextInt(2);
                if (rand == 0 && MyPreferences.getInstance(this).isAdmobInterstitialStatusActive()) {
                    requestNewAdmobInterstitial();
                } else if (rand == 1 && MyPreferences.getInstance(this).isFbInterstitialStatusActive()) {
                    requestNewFbInterstitial();
                }
            }
        }
        preferences.setPopupAdShowCount(popupCount + 1);
    }


    /**
     * Each request creates a new AdMob interstitial in the field, so onAdLoaded shows the one this
     * call created.
     */
    private void requestNewAdmobInterstitial() {
        String id = MyPreferences.getInstance(this).getAdmobInterstitialId();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(id);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4C3GSR158U090002")
                .addTestDevice("4HMN4T455HTCWOOV")
                .build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            // A failed load falls back to Facebook without checking the Facebook status flag.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                requestNewFbInterstitial();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown the moment it loads, on top of the playing video.
                interstitialAd.show();
            }
        });
        // In landscape the support action bar is hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    private void requestNewFbInterstitial() {
        String id = MyPreferences.getInstance(this).getFbInterId();
        // A new Facebook interstitial for the stored placement id, kept in the field so onAdLoaded
        // can show this instance.
        fbInterstitialAd = new InterstitialAd(this, id);
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook error falls back to AdMob without checking the AdMob status flag.
                requestNewAdmobInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading starts only after the listener is attached, so onAdLoaded and onError both reach
        // it.
        fbInterstitialAd.loadAd();
    }

}
