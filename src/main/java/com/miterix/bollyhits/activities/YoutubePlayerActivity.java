package com.miterix.bollyhits.activities;

/** Plays a youtube entry; here too in youtube's embedded player. */
public class YoutubePlayerActivity extends YoutubeEmbeddedPlayerActivity {
}
