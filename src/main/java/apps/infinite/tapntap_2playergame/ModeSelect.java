/*
 * Lets the players pick a game length before play. Each of the three fixed modes stores 10, 20 or
 * 30 under the key gameduration in the myPref preferences and then opens ItemAssignment. The
 * custom mode opens CustomMode and writes no duration. Every tap plays one shared click sound, and
 * the screen finishes itself as it moves on, so Back from the next screen cannot return here. A
 * banner ad is requested with the non-personalized setting read from the NPA preferences.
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

public class ModeSelect extends AppCompatActivity {

    ImageView modeshort, modemedium, modelong, modecustom;
    private AdView mAdView;
    /**
     * sharedprefs holds game settings (myPref), while pref is read only for the ad flag (NPA).
     */
    SharedPreferences sharedprefs, pref;
    SharedPreferences.Editor editor;
    boolean mShowNonPersonalizedAdRequests;
    MediaPlayer buttontapsound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_select);

        buttontapsound = MediaPlayer.create(this,R.raw.buttontapsound);

        sharedprefs = getSharedPreferences("myPref", MODE_PRIVATE);
        // One editor serves all three fixed-mode buttons. Each button saves with apply, which
        // writes in the background, and a later pick overwrites the earlier duration.
        editor = sharedprefs.edit();

        modeshort = findViewById(R.id.mode_short);
        modemedium = findViewById(R.id.mode_medium);
        modelong = findViewById(R.id.mode_long);
        modecustom = findViewById(R.id.mode_custom);

        modeshort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                editor.putInt("gameduration", 10);
                editor.apply();
                startActivity(new Intent(ModeSelect.this, ItemAssignment.class));
                finish();
            }
        });

        modemedium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                editor.putInt("gameduration", 20);
                editor.apply();
                startActivity(new Intent(ModeSelect.this, ItemAssignment.class));
                finish();
            }
        });

        modelong.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                editor.putInt("gameduration", 30);
                editor.apply();
                startActivity(new Intent(ModeSelect.this, ItemAssignment.class));
                finish();
            }
        });

        // No duration is written here, so whatever value myPref already holds stays until another
        // screen changes it.
        modecustom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                startActivity(new Intent(ModeSelect.this, CustomMode.class));
                finish();
            }
        });

        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);

        // A missing key reads as false, so ad requests stay personalized unless the flag has been
        // saved as true.
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);

        // Handle NPA by using "npa" network extra for AdMob ad requests:
        Bundle extras = new Bundle();
        // Only a true flag adds npa=1. Otherwise an empty extras bundle is sent.
        if (mShowNonPersonalizedAdRequests) {
            extras.putString("npa", "1");
        }

        // Request ad with NPA extras:
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed(){
        // Back always opens MainActivity rather than the previous screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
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

        // MediaPlayer.create returns null when the sound cannot be loaded, which is why this check
        // is needed.
        if (buttontapsound!= null) {
            buttontapsound.stop();
            buttontapsound.release();
        }

        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
