/*
 * Lets two players split their owned stock of three items (hyperflash, stungun, timeadder) before
 * a match. It reads the stock counts from the "myPref" preferences and shows them, and it holds
 * six per-player counters in fields that start at zero. Decrease buttons stop at zero, and
 * increase buttons stop when both players' counts together reach the stock. Pressing enter writes
 * all six counts back to "myPref" and opens Instruction, so the counts exist only in memory until
 * then. A banner ad is loaded and tied to the lifecycle as in Item.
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

public class ItemAssignment extends AppCompatActivity {
    ImageView hyperflash1dec, hyperflash1inc, stungun1dec, stungun1inc, timeadder1dec, timeadder1inc, hyperflash2dec, hyperflash2inc, stungun2dec, stungun2inc, timeadder2dec, timeadder2inc, enter;
    TextView hyperflash1, stungun1, timeadder1, hyperflash2, stungun2, timeadder2, hyperflashinventory, stunguninventory, timeadderinventory;
    MediaPlayer buttontapsound;
    /**
     * The six counters are named by item letter and player number, with hp for hyperflash, sp for
     * stungun and tp for timeadder; the three stock fields are read once in onCreate and never
     * change here.
     */
    int hp1value, sp1value, tp1value, hp2value, sp2value, tp2value, hyperflashstock, stungunstock, timeadderstock;
    SharedPreferences sharedprefs;
    /**
     * A single editor is created in onCreate and reused by the enter listener, which commits with
     * apply().
     */
    SharedPreferences.Editor editor;
    private AdView mAdView;
    boolean mShowNonPersonalizedAdRequests;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_assignment);

        buttontapsound = MediaPlayer.create(this, R.raw.buttontapsound);

        sharedprefs = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedprefs.edit();

        hyperflashinventory = findViewById(R.id.hyperflashinventory);
        stunguninventory = findViewById(R.id.stunguninventory);
        timeadderinventory = findViewById(R.id.timeadderinventory);

        // A missing key reads as 0, which keeps both increase buttons for that item from doing
        // anything.
        hyperflashstock = sharedprefs.getInt("hyperflashstock", 0);
        stungunstock = sharedprefs.getInt("stungunstock", 0);
        timeadderstock = sharedprefs.getInt("timeadderstock", 0);

        hyperflashinventory.setText(String.valueOf(hyperflashstock));
        stunguninventory.setText(String.valueOf(stungunstock));
        timeadderinventory.setText(String.valueOf(timeadderstock));

        // Every new instance starts both players at zero; amounts saved on an earlier visit are
        // not loaded back, only overwritten on enter.
        hp1value = 0;
        sp1value = 0;
        tp1value = 0;

        hp2value = 0;
        sp2value = 0;
        tp2value = 0;

        hyperflash1dec = findViewById(R.id.hyperflash1dec);
        hyperflash1inc = findViewById(R.id.hyperflash1inc);
        stungun1dec = findViewById(R.id.stungun1dec);
        stungun1inc = findViewById(R.id.stungun1inc);
        timeadder1dec = findViewById(R.id.timeadder1dec);
        timeadder1inc = findViewById(R.id.timeadder1inc);

        hyperflash2dec = findViewById(R.id.hyperflash2dec);
        hyperflash2inc = findViewById(R.id.hyperflash2inc);
        stungun2dec = findViewById(R.id.stungun2dec);
        stungun2inc = findViewById(R.id.stungun2inc);
        timeadder2dec = findViewById(R.id.timeadder2dec);
        timeadder2inc = findViewById(R.id.timeadder2inc);

        hyperflash1 = findViewById(R.id.hyperflash1);
        stungun1 = findViewById(R.id.stungun1);
        timeadder1 = findViewById(R.id.timeadder1);

        hyperflash2 = findViewById(R.id.hyperflash2);
        stungun2 = findViewById(R.id.stungun2);
        timeadder2 = findViewById(R.id.timeadder2);

        hyperflash1dec.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // Guarding with > 0 keeps the count non-negative; pressing at 0 changes nothing
                // and leaves the label as it is.
                if (hp1value > 0) {
                    hp1value--;
                    hyperflash1.setText(String.valueOf(hp1value));
                }
            }
        });

        hyperflash1inc.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // Both players' increase buttons check the combined total, which keeps hp1value +
                // hp2value <= hyperflashstock. For example, with hyperflashstock = 3, p1 = 2 and
                // p2 = 1, neither player can increase until one of them decreases. The stungun and
                // timeadder buttons follow the same rule with stungunstock and timeadderstock.
                if (hp1value+hp2value < hyperflashstock) {
                    hp1value ++;
                    hyperflash1.setText(String.valueOf(hp1value));
                }
            }
        });

        stungun1dec.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // The stungun decrease works the same way for player 1, with a floor of zero.
                if (sp1value > 0) {
                    sp1value --;
                    stungun1.setText(String.valueOf(sp1value));
                }
            }
        });

        stungun1inc.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // This uses the same combined-total check as the hyperflash increase, against
                // stungunstock.
                if (sp1value+sp2value < stungunstock) {
                    sp1value ++;
                    stungun1.setText(String.valueOf(sp1value));
                }
            }
        });

        timeadder1dec.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // The timeadder decrease for player 1 also stops at zero.
                if (tp1value > 0) {
                    tp1value --;
                    timeadder1.setText(String.valueOf(tp1value));
                }
            }
        });

        timeadder1inc.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // For example, with timeadderstock = 2 and player 2 holding 2, this press does
                // nothing.
                if (tp1value+tp2value < timeadderstock) {
                    tp1value ++;
                    timeadder1.setText(String.valueOf(tp1value));
                }
            }
        });

        // Player 2's buttons mirror player 1's but change the second set of counters and labels.
        hyperflash2dec.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                if (hp2value > 0) {
                    hp2value --;
                    hyperflash2.setText(String.valueOf(hp2value));
                }
            }
        });

        hyperflash2inc.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // Both players' increase buttons test the same sum, so when one unit remains,
                // whichever player presses first gets it.
                if (hp1value+hp2value < hyperflashstock) {
                    hp2value ++;
                    hyperflash2.setText(String.valueOf(hp2value));
                }
            }
        });

        stungun2dec.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                if (sp2value > 0) {
                    sp2value --;
                    stungun2.setText(String.valueOf(sp2value));
                }
            }
        });

        stungun2inc.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // With stungunstock = 0, this condition is always false, so the stungun counts
                // stay at zero.
                if (sp1value+sp2value < stungunstock) {
                    sp2value ++;
                    stungun2.setText(String.valueOf(sp2value));
                }
            }
        });

        timeadder2dec.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                if (tp2value > 0) {
                    tp2value --;
                    timeadder2.setText(String.valueOf(tp2value));
                }
            }
        });

        timeadder2inc.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                // The increase changes only tp2value, while the sum check still counts player 1's
                // timeadders.
                if (tp1value+tp2value < timeadderstock) {
                    tp2value ++;
                    timeadder2.setText(String.valueOf(tp2value));
                }
            }
        });

        enter = findViewById(R.id.enter);
        enter.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                buttontapsound.start();
                // All six amounts are written on each press, zeros included, replacing any earlier
                // values under these keys; the stock keys are not changed here.
                editor.putInt("hyperflashamountplayer1", hp1value);
                editor.putInt("stungunamountplayer1", sp1value);
                editor.putInt("timeadderamountplayer1", tp1value);
                editor.putInt("hyperflashamountplayer2", hp2value);
                editor.putInt("stungunamountplayer2", sp2value);
                editor.putInt("timeadderamountplayer2", tp2value);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later read of "myPref" in this process sees the new amounts.
                editor.apply();
                startActivity(new Intent(ItemAssignment.this,Instruction.class));
                // finish() closes this screen after Instruction is launched.
                finish();
            }
        });

        // The ad request is built as in Item, from the app-wide "NPA" consent flag, which defaults
        // to personalized.
        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);

        Bundle extras = new Bundle();
        if (mShowNonPersonalizedAdRequests) {
            extras.putString("npa", "1");
        }

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    public void onBackPressed() {
        // Back returns to ModeSelect without writing the counters, so any assignment made on this
        // screen is dropped.
        startActivity(new Intent(this, ModeSelect.class));
        finish();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // Guarding against a null ad view avoids a crash if the view was not assigned.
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
            // Stopping and releasing the player frees it; the enter listener must not run after
            // this.
            buttontapsound.stop();
            buttontapsound.release();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
