/*
 * Lets the players pick a match length in seconds with up and down arrows, saves it as
 * "gameduration" in the "myPref" preferences and then opens the item assignment screen. Each arrow
 * changes the value on the first touch and again on every move event while the finger stays on it,
 * so holding and sliding changes it quickly. The value is kept between 10 and 999, and a toast
 * appears at either bound unless it is already on screen. Nothing is saved until enter is tapped.
 * A banner ad is loaded, non-personalized when the "NPA" preference asks for it, and is paused,
 * resumed and destroyed with the screen.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CustomMode extends AppCompatActivity {

    ImageView inctime;
    TextView gametime;
    ImageView dectime;
    ImageView enter;
    SharedPreferences sharedprefs;
    SharedPreferences.Editor editor;
    MediaPlayer buttontapsound;
    /**
     * The chosen length in seconds, which Game reads back from "gameduration" as its match length
     * once enter saves it.
     */
    int gameduration;
    /**
     * Created once and reused, so that isShown can tell whether this same toast is already visible
     * and repeated move events at a bound do not queue copies of it.
     */
    Toast maxtoast;
    Toast mintoast;
    SharedPreferences pref;
    /**
     * Read from the "npa?" key in the "NPA" preferences and false when unset, which gives a
     * default ad request.
     */
    boolean mShowNonPersonalizedAdRequests;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_mode);
        buttontapsound = MediaPlayer.create(this, R.raw.buttontapsound);
        sharedprefs = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedprefs.edit();
        // Starts at the minimum of 10 seconds. The touch listeners keep it within 10..999.
        gameduration = 10;
        inctime = findViewById (R.id.inctime);
        gametime = findViewById (R.id.gametime);
        dectime = findViewById (R.id.dectime);
        enter = findViewById (R.id.enter);
        gametime.setText(String.valueOf(gameduration));
        maxtoast = Toast.makeText(this, "The maximum game time is 999 seconds", Toast.LENGTH_SHORT);
        mintoast = Toast.makeText(this, "The minimum game time is 10 seconds", Toast.LENGTH_SHORT);
        inctime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both ACTION_DOWN and every ACTION_MOVE add one, so a finger that moves slightly
                // on the arrow steps once per move event. ACTION_UP changes nothing.
                int eventaction = event.getAction();
                if (eventaction == MotionEvent.ACTION_DOWN) {
                    // At 999 the value stays as it is. Example: at 998, a press gives 999 and the
                    // next move event shows the toast instead of reaching 1000.
                    if (gameduration >= 999 && !maxtoast.getView().isShown()) {maxtoast.show();}
                    else if (gameduration < 999) {
                        gameduration++;
                        gametime.setText(String.valueOf(gameduration));
                    }
                }
                if (eventaction == MotionEvent.ACTION_MOVE) {
                    if (gameduration >= 999 && !maxtoast.getView().isShown()) {maxtoast.show();}
                    else if (gameduration < 999) {
                        gameduration++;
                        gametime.setText(String.valueOf(gameduration));
                    }
                }
                // Returning true claims the gesture, so the later move events of the same touch
                // keep coming to this listener.
                return true;
            }
        });

        dectime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventaction = event.getAction();
                if (eventaction == MotionEvent.ACTION_DOWN) {
                    // This mirrors the increase arrow with a floor of 10. Example: at 11, a press
                    // gives 10 and the next move event shows the minimum toast.
                    if (gameduration <= 10 && !mintoast.getView().isShown()) {mintoast.show();}
                    else if (gameduration > 10) {
                        gameduration--;
                        gametime.setText(String.valueOf(gameduration));
                    }
                }
                if (eventaction == MotionEvent.ACTION_MOVE) {
                    if (gameduration <= 10 && !mintoast.getView().isShown()) {mintoast.show();}
                    else if (gameduration > 10) {
                        gameduration--;
                        gametime.setText(String.valueOf(gameduration));
                    }
                }
                return true;
            }
        });

        enter.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttontapsound.start();
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next screen can already read the new value.
                editor.putInt("gameduration", gameduration);
                editor.apply();
                startActivity(new Intent(CustomMode.this, ItemAssignment.class));
                // finish removes this screen from the back stack after the next one is opened.
                finish();
            }
        });

        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);

        Bundle extras = new Bundle();
        // The "npa" extra is added only when the stored flag is true. Otherwise the extras bundle
        // stays empty.
        if (mShowNonPersonalizedAdRequests) {
            extras.putString("npa", "1");
        }

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to mode selection, and the chosen duration is not saved.
        startActivity(new Intent(CustomMode.this, ModeSelect.class));
        finish();
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity pauses and is resumed after it resumes, so it
        // refreshes only while the screen is in front.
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
        // The tap sound is stopped and released so its native player does not outlive the screen.
        if (buttontapsound != null) {
            buttontapsound.stop();
            buttontapsound.release();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
