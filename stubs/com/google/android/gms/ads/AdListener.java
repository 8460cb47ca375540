// Stand-in for the AdMob SDK (an ad service, not rebuilt here): told when an interstitial ad
// loads, fails to load or is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
