// Stand-in: ExoPlayer 2.4 API.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout {
    public SimpleExoPlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Attaches nothing; no video is shown.
     */
    public void setPlayer(SimpleExoPlayer player) {}
}
