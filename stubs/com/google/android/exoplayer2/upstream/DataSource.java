// Stand-in: ExoPlayer 2.4 API.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * Unlike ExoPlayer's DataSource, this has no getUri() method.
 */
public interface DataSource {
    interface Factory { DataSource createDataSource(); }
    long open(DataSpec dataSpec) throws IOException;
    int read(byte[] buffer, int offset, int readLength) throws IOException;
    void close() throws IOException;
}
