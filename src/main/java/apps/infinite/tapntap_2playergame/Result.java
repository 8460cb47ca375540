/*
 * Ends a round by reading both players' scores from the myPref preferences, naming the winner and
 * adding one to that player's stored win count, while a tie changes neither count. It then awards
 * a random 0 to 3 of each of three items, adds these to the stored stock and shows this round's
 * gain. All preference writes go through one editor and are saved together by a single apply late
 * in onCreate. The buttons lead to ModeSelect, ItemShop or MainActivity, and each one finishes
 * this screen.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Result extends AppCompatActivity {

    TextView whowon, player1finalscore, player2finalscore, gothyperflash, gotstungun, gottimeadder;
    ImageView playagain, buyitem, backtohome;
    /**
     * Win records and item stocks are running totals loaded from myPref. The ...forplayer fields
     * hold only this round's random gain.
     */
    int player1winrecord, player2winrecord, hyperflashinventory, stunguninventory, timeadderinventory;
    int player1score, player2score, hyperflashforplayer, stungunforplayer, timeadderforplayer;
    private AdView mAdView;
    String p1orp2;
    Random randomhyperflashforplayer, randomstungunforplayer, randomtimeadderforplayer;
    SharedPreferences sharedprefs, pref;
    SharedPreferences.Editor editor;
    boolean mShowNonPersonalizedAdRequests;
    MediaPlayer buttontapsound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        buttontapsound = MediaPlayer.create(this,R.raw.buttontapsound);

        whowon = findViewById(R.id.whowon);
        player1finalscore = findViewById(R.id.player1finalscore);
        player2finalscore = findViewById(R.id.player2finalscore);
        gothyperflash = findViewById(R.id.gothyperflash);
        gotstungun = findViewById(R.id.gotstungun);
        gottimeadder = findViewById(R.id.gottimeadder);
        playagain = findViewById(R.id.playagain);
        buyitem = findViewById(R.id.buyitem);
        backtohome = findViewById(R.id.backtohome);

        sharedprefs = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedprefs.edit();

        // Missing scores read as 0, so if neither score was saved the round counts as a tie.
        player1score = sharedprefs.getInt("player1score", 0);
        player2score = sharedprefs.getInt("player2score", 0);

        player1winrecord = sharedprefs.getInt("player1winrecord", 0);
        player2winrecord = sharedprefs.getInt("player2winrecord", 0);

        // For example, scores of 12 and 9 show PLAYER 1 WON! and raise a stored player1winrecord
        // of 4 to 5. Equal scores fall through to the else branch.
        if(player1score>player2score){
            p1orp2 = "PLAYER 1 WON!";
            player1winrecord++;
        }else if(player2score>player1score){
            p1orp2 = "PLAYER 2 WON!";
            player2winrecord++;
        }else{
            p1orp2 = "IT IS A TIE!";
        }

        // Both counts are written back even on a tie, when they are unchanged. Nothing is saved
        // until apply runs below.
        editor.putInt("player1winrecord", player1winrecord);
        editor.putInt("player2winrecord", player2winrecord);

        whowon.setText(p1orp2);
        player1finalscore.setText(getString(R.string.player_1_result, player1score));
        player2finalscore.setText(getString(R.string.player_2_result, player2score));

        randomhyperflashforplayer = new Random();
        randomstungunforplayer = new Random();
        randomtimeadderforplayer = new Random();

        // Each item has its own Random. nextInt(4) yields 0, 1, 2 or 3, so a round can award none
        // of an item.
        hyperflashforplayer = randomhyperflashforplayer.nextInt(4);
        stungunforplayer = randomstungunforplayer.nextInt(4);
        timeadderforplayer = randomtimeadderforplayer.nextInt(4);

        hyperflashinventory = sharedprefs.getInt("hyperflashstock", 0);
        stunguninventory = sharedprefs.getInt("stungunstock", 0);
        timeadderinventory = sharedprefs.getInt("timeadderstock", 0);

        // For example, a stored hyperflashstock of 2 plus a roll of 3 is written back as 5.
        hyperflashinventory = hyperflashinventory + hyperflashforplayer;
        stunguninventory = stunguninventory + stungunforplayer;
        timeadderinventory = timeadderinventory + timeadderforplayer;

        editor.putInt("hyperflashstock", hyperflashinventory);
        editor.putInt("stungunstock", stunguninventory);
        editor.putInt("timeadderstock", timeadderinventory);

        // The text shows only this round's gain, not the new total.
        gothyperflash.setText(getString(R.string.got_hyper_flash, hyperflashforplayer));
        gotstungun.setText(getString(R.string.got_stun_gun, stungunforplayer));
        gottimeadder.setText(getString(R.string.got_time_adder, timeadderforplayer));

        playagain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                // Playing again goes back through ModeSelect, so a duration is chosen for every
                // round.
                startActivity(new Intent(Result.this, ModeSelect.class));
                finish();
            }
        });

        buyitem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                startActivity(new Intent(Result.this, ItemShop.class));
                finish();
            }
        });

        backtohome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                startActivity(new Intent(Result.this, MainActivity.class));
                finish();
            }
        });

        // This one apply saves the win records and item stocks together in the background. The
        // listeners above write no preferences, so placing them before it changes nothing.
        editor.apply();

        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);

        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);

        // Handle NPA by using "npa" network extra for AdMob ad requests:
        Bundle extras = new Bundle();
        // Only a stored true adds npa=1. Otherwise the ad request carries an empty extras bundle.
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
        // Back skips the earlier screens and goes straight to MainActivity.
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

        // This stops and frees the click sound created in onCreate. The check covers
        // MediaPlayer.create returning null when the sound could not be loaded.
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
