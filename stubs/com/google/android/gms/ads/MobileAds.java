/*
 * Plain stand-in for Google Mobile Ads, an ad service that is not rebuilt here: no ad is fetched or
 * shown. Every call that the app makes writes one log line under the tag "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static final String TAG = "Ads";

    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "MobileAds.initialize " + applicationCode);
    }
}
