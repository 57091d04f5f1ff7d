// Stand-in: ExoPlayer 2.4 API.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import lombok.AllArgsConstructor;

/**
 * Holds only the uri.
 */
@AllArgsConstructor
public final class DataSpec {
    public final Uri uri;
}
