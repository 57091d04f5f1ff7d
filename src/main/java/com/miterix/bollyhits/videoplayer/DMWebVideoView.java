/*
 * Loads dailymotion's embed page for a video into this JavaScript-enabled WebView. Each setter
 * stores its value and then reloads the page with both the current id and the current autoplay
 * flag.
 */
package com.miterix.bollyhits.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Plays a dailymotion video in dailymotion's embedded web player. */
public class DMWebVideoView extends WebView {
    private String videoId;
    private boolean autoPlay;

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // This lets the embedded player start sound and video without a tap, so that autoplay=1
        // can take effect.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        // For example, id x7 with autoPlay true loads .../embed/video/x7?autoplay=1.
        loadUrl("https://www.dailymotion.com/embed/video/" + videoId + "?autoplay=" + (autoPlay ? 1 : 0));
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // This reloads the page with the stored id, so calling it before setVideoId puts "null"
        // into the URL.
        setVideoId(videoId);
    }
}
