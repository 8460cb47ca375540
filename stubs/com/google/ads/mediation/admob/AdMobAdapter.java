// Stand-in for the AdMob SDK (an ad service, not rebuilt here): names the network whose extras
// an AdRequest carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
