/*
 * Shows a menu of three buttons that each play a tap sound, open ItemDescription, ItemInventory or
 * ItemShop, and close this screen. It also loads a banner ad, adding the "npa" extra when the
 * saved consent flag asks for non-personalized ads. The pause, resume and destroy callbacks pass
 * the lifecycle on to the ad view, and destroy also frees the sound player.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Item extends AppCompatActivity {
    ImageView itemdesc, iteminv, buyitem;
    MediaPlayer buttontapsound;
    private AdView mAdView;
    boolean mShowNonPersonalizedAdRequests;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        // One player serves all three listeners and stays alive until onDestroy stops and releases
        // it.
        buttontapsound = MediaPlayer.create(this, R.raw.buttontapsound);

        itemdesc = findViewById(R.id.itemdesc);
        iteminv = findViewById(R.id.iteminv);
        buyitem = findViewById(R.id.buyitem);

        itemdesc.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                buttontapsound.start();
                startActivity(new Intent(Item.this,ItemDescription.class));
                // Calling finish() after startActivity closes this menu so it is not left beneath
                // the opened screen.
                finish();
            }
        });

        iteminv.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                buttontapsound.start();
                startActivity(new Intent(Item.this,ItemInventory.class));
                finish();
            }
        });

        buyitem.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                buttontapsound.start();
                startActivity(new Intent(Item.this,ItemShop.class));
                finish();
            }
        });

        // A missing "npa?" key reads as false, so ads are personalized unless the flag was saved
        // as true.
        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);

        Bundle extras = new Bundle();
        if (mShowNonPersonalizedAdRequests) {
            // Under AdMob's network extras, "npa" set to "1" requests non-personalized ads.
            extras.putString("npa", "1");
        }

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    public void onBackPressed() {
        // Back always opens MainActivity explicitly and finishes, rather than relying on the
        // default back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // Pausing the ad view before super.onPause() stops its activity while the screen is
            // hidden.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (buttontapsound != null) {
            buttontapsound.stop();
            // After release() the player cannot be reused, so this must be the last use of it.
            buttontapsound.release();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
