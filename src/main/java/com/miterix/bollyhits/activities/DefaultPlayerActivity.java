/*
 * Plays one video stream with ExoPlayer, taking the URL from the "low_res_url" extra and showing
 * the "title" extra above the player. The media source reads through a caching data source
 * factory. A progress bar stays up until the player first reports the ready state, which reveals
 * the title bar and player view. Playback stops on pause, back or the close icon, and the player
 * is released when the activity is destroyed. If setup throws, the error is only logged and
 * exoPlayer may remain null, which is why every later use checks it.
 */
package com.miterix.bollyhits.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.miterix.bollyhits.R;

public class DefaultPlayerActivity extends PlayerParentActivity {
    ProgressBar progress_bar;
    LinearLayout top_ll;
    TextView title_tv;
    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    /**
     * Holds the application context, which the cache factory receives instead of the activity.
     */
    Context context;
    ImageView close_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_player);
        context = getApplicationContext();


        // Both values come from the intent extras; a missing title leaves the title view blank.
        Bundle bundle = getIntent().getExtras();
        final String link = bundle.getString("low_res_url");
        final String title = bundle.getString("title");

        top_ll = findViewById(R.id.top_ll);
        close_iv = findViewById(R.id.close_iv);
        title_tv = findViewById(R.id.title_tv);

        title_tv.setText(title);

        progress_bar = findViewById(R.id.progress_bar);

        exoPlayerView = findViewById(R.id.exo_player_view);

        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Adaptive selection picks among track variants using the measured bandwidth.
            TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory));

            // The two size arguments evaluate to 104,857,600 and 5,242,880 bytes; the trailing
            // nulls give no handler or listener for load events.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(link),
                    new CacheDataSourceFactory(context, 100 * 1024 * 1024, 5 * 1024 * 1024), new DefaultExtractorsFactory(), null, null);

            exoPlayer.setPlayWhenReady(true);
            // The view is bound before prepare so rendered frames have a surface from the start.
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

                    // Only the ready state is acted on; buffering, ended and idle leave the views
                    // as they are.
                    switch (playbackState) {
                        case ExoPlayer.STATE_READY:
                            progress_bar.setVisibility(View.GONE);
                            top_ll.setVisibility(View.VISIBLE);
                            exoPlayerView.setVisibility(View.VISIBLE);
                            // Asking to play again on each ready state resumes playback after
                            // buffering even if it was switched off.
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
            Log.e("DefaultPlayerActivity", " exoplayer error " + e.toString());
        }

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before leaving, and onBackPressed then stops it a second
                // time before finishing.
                if(exoPlayer!=null) {
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.stop();
                }
                DefaultPlayerActivity.this.onBackPressed();
            }
        });


        showInterstitialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After stop the player stays idle until prepared again, and this class does not prepare
        // it again, so coming back shows no playback.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs last in the lifecycle and frees the decoders and the loaded media.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }
}
