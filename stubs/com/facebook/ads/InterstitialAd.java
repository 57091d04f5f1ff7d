// Stand-in: Facebook Audience Network, shows no ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import lombok.Setter;

/**
 * Only logs the placement id where Audience Network would display the loaded ad.
 */
public final class InterstitialAd implements Ad {
    private final String placementId;
    @Setter
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> { if (placementId.isEmpty()) adListener.onError(this, new AdError()); else adListener.onAdLoaded(this); });
    }

    public void show() { Log.i("FacebookAds", "interstitial " + placementId); }
}
