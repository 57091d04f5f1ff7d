// Stand-in: ExoPlayer 2.4 API.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {}
}
