package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (ad services are not rebuilt): ad callbacks. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
