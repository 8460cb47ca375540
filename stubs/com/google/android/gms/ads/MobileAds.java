// Stand-in for the AdMob SDK (an ad service, not rebuilt here): hands out the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Gives a new object on each call, whereas the SDK returns a singleton.
        return new RewardedVideoAd();
    }
}
