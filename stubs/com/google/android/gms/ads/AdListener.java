/*
 * Plain stand-in for Google Mobile Ads (see MobileAds).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
