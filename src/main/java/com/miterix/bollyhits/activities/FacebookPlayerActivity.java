package com.miterix.bollyhits.activities;

import android.os.Bundle;

/** Plays a facebook entry. */
public class FacebookPlayerActivity extends PlayerParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playInWebView("https://www.facebook.com/plugins/video.php?autoplay=true&href=%s");
    }
}
