// Stand-in: AdMob, shows no ads; the banner shows a word.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest adRequest) { post(() -> setText("Ad banner")); }
}
