// Stand-in: ExoPlayer 2.4 API.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    interface Factory { DataSource createDataSource(); }

    /** Returns the length to read, or -1 when unknown; read returns -1 at the end. */
    long open(DataSpec dataSpec) throws IOException;
    int read(byte[] buffer, int offset, int readLength) throws IOException;
    void close() throws IOException;
}
