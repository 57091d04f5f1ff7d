package com.miterix.bollyhits.activities;

/** Plays a youtube entry in youtube's embedded player. */
public class YoutubeEmbeddedPlayerActivity extends PlayerParentActivity {
    @Override
    String embedUrl() {
        return "https://www.youtube.com/embed/%s?autoplay=1";
    }
}
