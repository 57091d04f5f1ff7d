// Stand-in for AdMob (an ad service): the banner shows a word, no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest adRequest) { post(() -> setText("Ad banner")); }
}
