package com.miterix.bollyhits.activities;

import android.os.Bundle;

/** Plays a vimeo entry. */
public class VimeoPlayerActivity extends PlayerParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playInWebView("https://player.vimeo.com/video/%s?autoplay=1");
    }
}
