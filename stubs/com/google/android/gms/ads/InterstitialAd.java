// Stand-in for the ad service's interstitial, which no registry here serves: no ad is fetched or
// drawn. loadAd makes it loaded; show() shows it and at once closes it. Each call logs one line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        Log.i(TAG, "created");
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(TAG, "setAdUnitId " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        Log.i(TAG, "setAdListener");
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd");
        loaded = true;
    }

    public boolean isLoaded() {
        Log.i(TAG, "isLoaded " + loaded);
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show");
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
