// Stand-in: ExoPlayer 2.4 API.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

import lombok.Getter;
import lombok.Setter;

/** Reads the stream to its end off the main thread, then is ready; it decodes nothing. */
public class SimpleExoPlayer implements ExoPlayer {
    private EventListener listener;
    @Setter
    private volatile boolean playWhenReady;
    private volatile boolean stopped;
    @Getter
    private int playbackState = STATE_IDLE;

    public void addListener(EventListener listener) { this.listener = listener; }

    public void stop() {
        stopped = true;
        playbackState = STATE_IDLE;
    }

    public void release() { stop(); }

    public void prepare(ExtractorMediaSource mediaSource) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                DataSource dataSource = mediaSource.dataSourceFactory.createDataSource();
                dataSource.open(new DataSpec(mediaSource.uri));
                byte[] buffer = new byte[16384];
                while (!stopped && dataSource.read(buffer, 0, 16384) != -1) {
                }
                dataSource.close();
                // Reports ready only after the whole stream is read, with no buffering state;
                // ExoPlayer reports ready once enough is buffered.
                handler.post(() -> { if (!stopped) listener.onPlayerStateChanged(playWhenReady, playbackState = STATE_READY); });
            } catch (IOException e) {
                handler.post(() -> listener.onPlayerError(new ExoPlaybackException(e)));
            }
        }).start();
    }
}
