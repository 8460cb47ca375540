// Stand-in for the AdMob SDK (an ad service, not rebuilt here): what a watched video pays.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
