/*
 * Hands out data sources that stream a URL and copy it into a "media" folder under the app cache,
 * so later opens of the same URL read the copy instead. open picks the cached file or a network
 * connection. read passes bytes through while writing them to a ".part" file, and at end of stream
 * it renames that file into place and trims the folder through evict. Every source shares the
 * factory's folder and both limits.
 */
package com.miterix.bollyhits.activities;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * Data sources that keep a URL read to its end in the app's cache, if it fits in maxFileSize, and
 * read it from there the next time. Above maxCacheSize in all, the least recently used go.
 */
public class CacheDataSourceFactory implements DataSource.Factory {
    private final File cacheDir;
    private final long maxCacheSize, maxFileSize;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        cacheDir = new File(context.getCacheDir(), "media");
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public DataSource createDataSource() {
        return new CachingDataSource();
    }

    private class CachingDataSource implements DataSource {
        private File file;
        private InputStream in;
        private OutputStream out;
        private long length;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            file = new File(cacheDir, Integer.toHexString(dataSpec.uri.hashCode()));
            if (file.exists()) {
                // Touching the file on a hit marks it as recently used, which is the order evict
                // sorts by.
                file.setLastModified(System.currentTimeMillis());
                in = new FileInputStream(file);
                return file.length();
            }
            URLConnection connection = new URL(dataSpec.uri.toString()).openConnection();
            in = connection.getInputStream();
            cacheDir.mkdirs();
            // The download collects in a .part file and becomes the real entry only after a
            // complete read.
            out = new FileOutputStream(file + ".part");
            return connection.getContentLengthLong();
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            int read = in.read(buffer, offset, readLength);
            // length counts every byte of a download, but writing stops once the total passes
            // maxFileSize. Example: with maxFileSize 100, reads of 60 and 50 give totals of 60
            // (written) and 110 (not written).
            if (out != null && read > 0 && (length += read) <= maxFileSize) {
                out.write(buffer, offset, read);
            } else if (out != null && read < 0) {
                out.close();
                // At end of stream the copy becomes the entry only if the whole download fit, so
                // in the example above the .part file is left for close to delete.
                if (length <= maxFileSize && new File(file + ".part").renameTo(file)) {
                    evict();
                }
            }
            return read;
        }

        @Override
        public void close() throws IOException {
            in.close();
            if (out != null) {
                out.close();
                new File(file + ".part").delete();
            }
        }
    }

    private void evict() {
        File[] files = cacheDir.listFiles();
        // Newest first, so the running total below passes the limit on the oldest files.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long total = 0;
        for (File file : files) {
            // Once the total passes maxCacheSize, every later, older file is deleted, while
            // files[0], the newest, is kept whatever its size. Example: a limit of 10 and sizes 6,
            // 3 and 4, newest first, give totals 6, 9 and 13, so only the 4-byte file goes.
            if ((total += file.length()) > maxCacheSize && file != files[0]) {
                file.delete();
            }
        }
    }
}
