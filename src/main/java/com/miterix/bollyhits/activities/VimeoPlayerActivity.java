package com.miterix.bollyhits.activities;

/** Plays a vimeo entry in vimeo's embedded player. */
public class VimeoPlayerActivity extends PlayerParentActivity {
    @Override
    String embedUrl() {
        return "https://player.vimeo.com/video/%s?autoplay=1";
    }
}
