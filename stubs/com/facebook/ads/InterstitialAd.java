// Stand-in: Facebook Audience Network, shows no ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/** loadAd answers on the main thread: loaded, or an error without a placement id. */
public final class InterstitialAd implements Ad {
    private final Handler handler;
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        handler = new Handler(context.getMainLooper());
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) { this.adListener = adListener; }

    public void loadAd() {
        handler.post(() -> { if (placementId.isEmpty()) adListener.onError(this, new AdError()); else adListener.onAdLoaded(this); });
    }

    public void show() { Log.i("FacebookAds", "interstitial " + placementId); }
}
