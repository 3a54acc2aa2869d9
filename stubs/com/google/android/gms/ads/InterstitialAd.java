/*
 * Plain stand-in for Google Mobile Ads (see MobileAds): loading reports onAdLoaded at once, and
 * showing reports onAdClosed at once, as there is no ad to look at.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "InterstitialAd.loadAd " + adUnitId);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        Log.i(MobileAds.TAG, "InterstitialAd.show " + adUnitId);
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
