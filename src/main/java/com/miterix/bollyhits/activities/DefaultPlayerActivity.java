package com.miterix.bollyhits.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.miterix.bollyhits.R;
import com.miterix.bollyhits.utilities.MyPreferences;

import java.util.Random;

/**
 * Streams the low_res_url extra through ExoPlayer with a caching data source, then shows an
 * interstitial on open.
 */
public class DefaultPlayerActivity extends AppCompatActivity {
    ProgressBar progress_bar;
    LinearLayout top_ll;
    TextView title_tv;
    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    Context context;
    ImageView close_iv;
    private InterstitialAd fbInterstitialAd;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_player);
        context = getApplicationContext();


        // Both extras come from the starting intent; if the intent carries no extras at all,
        // getExtras returns null and this throws.
        Bundle bundle = getIntent().getExtras();
        final String link = bundle.getString("low_res_url");
        final String title = bundle.getString("title");

        top_ll =  (LinearLayout) findViewById(R.id.top_ll);
        close_iv =  (ImageView) findViewById(R.id.close_iv);
        title_tv =  (TextView)findViewById(R.id.title_tv);

        title_tv.setText(title);

        progress_bar =  (ProgressBar)findViewById(R.id.progress_bar);

        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);

        // Any setup exception is only logged and leaves exoPlayer null, which is why close, pause
        // and back all check it first.
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory));

            // The two size arguments work out to 104,857,600 and 5,242,880.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(link),
                    new CacheDataSourceFactory(context, 100 * 1024 * 1024, 5 * 1024 * 1024), new DefaultExtractorsFactory(), null, null);

            // Set before prepare so playback starts as soon as enough is buffered.
            exoPlayer.setPlayWhenReady(true);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(videoSource);

            exoPlayer.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    // The title bar and player only appear at STATE_READY; on an error the
                    // progress bar stays up.
                    switch (playbackState) {
                        case ExoPlayer.STATE_READY:
                            progress_bar.setVisibility(View.GONE);
                            top_ll.setVisibility(View.VISIBLE);
                            exoPlayerView.setVisibility(View.VISIBLE);
                            exoPlayer.setPlayWhenReady(true);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity() {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            });
        } catch (Exception e) {
            Log.e("MainAcvtivity", " exoplayer error " + e.toString());
        }

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(exoPlayer!=null) {
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.stop();
                }
                DefaultPlayerActivity.this.onBackPressed();
            }
        });


        showInterstitialAd();
    }

    /**
     * stop() rather than a pause, so returning to the activity does not resume the video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
        }
    }

    @Override
    public void onBackPressed() {
        if(exoPlayer!=null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
        }
        super.onBackPressed();
    }


    /**
     * An ad is requested on every popupInterval-th call, and the counter advances on every call.
     * Example: interval 3 gives ads at counts 0, 3, 6. An interval of 0 throws
     * ArithmeticException.
     */
    protected void showInterstitialAd() {
        MyPreferences preferences = MyPreferences.getInstance(this);
        int popupInterval = preferences.getPopupInterwal();
        int popupCount = preferences.getPopupAdShowCount();

        if (popupCount % popupInterval == 0) {
            // Accepted choices are "admob", "fb" and "random". Random picks one network 50/50, and
            // requests nothing if that network's status is inactive.
            if (MyPreferences.getInstance(this).getAdChoiceInter().equals("admob") && MyPreferences.getInstance(this).isAdmobInterstitialStatusActive()) {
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
        fbInterstitialAd.loadAd();
    }


}
