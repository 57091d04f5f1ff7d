package com.miterix.bollyhits.activities;

import android.os.Bundle;

/** Plays a youtube entry in its HTML embedded player. */
public class YoutubeEmbeddedPlayerActivity extends PlayerParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playInWebView("https://www.youtube.com/embed/%s?autoplay=1");
    }
}
