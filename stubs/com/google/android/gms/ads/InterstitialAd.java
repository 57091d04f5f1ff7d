// Stand-in: AdMob, shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import lombok.Setter;

public final class InterstitialAd {
    @Setter
    private String adUnitId;
    @Setter
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> { if (adUnitId.isEmpty()) adListener.onAdFailedToLoad(1); else adListener.onAdLoaded(); });
    }

    /**
     * Only logs; AdMob would display the loaded interstitial.
     */
    public void show() { Log.i("AdMob", "interstitial " + adUnitId); }
}
