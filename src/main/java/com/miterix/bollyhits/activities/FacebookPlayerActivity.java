package com.miterix.bollyhits.activities;

/** Plays a facebook entry in facebook's embedded player. */
public class FacebookPlayerActivity extends PlayerParentActivity {
    @Override
    String embedUrl() {
        return "https://www.facebook.com/plugins/video.php?autoplay=true&href=%s";
    }
}
