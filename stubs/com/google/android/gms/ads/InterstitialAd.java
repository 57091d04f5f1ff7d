// Stand-in: AdMob, shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/** loadAd answers on the main thread: loaded, or failed (invalid request) without an ad unit id. */
public final class InterstitialAd {
    private final Handler handler;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) { handler = new Handler(context.getMainLooper()); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> { if (adUnitId.isEmpty()) adListener.onAdFailedToLoad(1); else adListener.onAdLoaded(); });
    }

    public void show() { Log.i("AdMob", "interstitial " + adUnitId); }
}
