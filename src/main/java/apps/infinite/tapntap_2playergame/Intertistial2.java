/*
 * Has no layout. onCreate only creates the ad, hooks up the listener and requests an ad, and
 * everything after that runs in the listener's callbacks. A loaded ad is shown at once. A failed
 * load and a closed ad both start nextScreen() and finish, and subclasses override only nextScreen
 * to change where the player lands.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial ad after an item game. Result opens once the ad is closed, or at once if
 * it fails to load.
 */
public class Intertistial2 extends AppCompatActivity {
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterstitialAd = new InterstitialAd(this);
        // The listener is set before loadAd, so a load that ends at once still reaches a callback.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Without this exit the blank screen would never move on when no ad can be loaded.
                startActivity(nextScreen());
                finish();
            }

            @Override
            public void onAdClosed() {
                startActivity(nextScreen());
                finish();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The screen that follows the ad.
     */
    Intent nextScreen() {
        return new Intent(this, Result.class);
    }
}
