package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the final scores passed in by the caller and offers play again, share and rate actions.
 * Back goes to MainActivity, the home screen, instead of the previous screen.
 */
public class Main6Activity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intertistial);

        //receive final scores from the intent
        int score1final = getIntent().getIntExtra("SCORE1FINAL", 0);
        // A missing extra reads as 0. With neither score sent, both are 0 and the screen reports a
        // tie.
        int score2final = getIntent().getIntExtra("SCORE2FINAL", 0);

        //show who won
        TextView whowon = findViewById(R.id.whowon);
        // Equality is tested first. Once it fails, one of the two strict comparisons must hold, so
        // exactly one message is always set.
        if(score1final==score2final){
            whowon.setText("IT'S A TIE!");
        }else if (score1final>score2final){
            whowon.setText("PLAYER 1 WON!");
        }else if (score2final>score1final){
            whowon.setText("PLAYER 2 WON!");
        }

        //show player's final score
        TextView player1finalscore = findViewById(R.id.player1finalscore);
        player1finalscore.setText("PLAYER 1 SCORE:\n\n" + score1final);
        TextView player2finalscore = findViewById(R.id.player2finalscore);
        player2finalscore.setText("PLAYER 2 SCORE:\n\n" + score2final);

        //set buttons
        ImageView playagain2 = findViewById(R.id.playagain2);
        ImageView share2 = findViewById(R.id.share2);
        ImageView rate2 = findViewById(R.id.rate2);

        //implement what buttons should do
        //play again button brings to Main5Activity, the classic game
        playagain2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                startActivity(new Intent(Main6Activity.this, Main5Activity.class));
                // Finishing keeps this result screen off the back stack beneath the new game.
                finish();
            }
        });

        //share button, let user share this game via message or something else
        share2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                Intent sharingintent = new Intent(Intent.ACTION_SEND);
                sharingintent.setType("text/plain");
                String sharebody = "Here is an exciting two players game which I recommend for you to play! - https://play.google.com/store/apps/details?id=apps.infinite.tapntap_2playergame";
                sharingintent.putExtra(Intent.EXTRA_SUBJECT, "An Exciting Two Players Game");
                sharingintent.putExtra(Intent.EXTRA_TEXT, sharebody);
                // The chooser asks for a target app on every share instead of reusing a saved
                // default.
                startActivity(Intent.createChooser(sharingintent, "Share via"));
            }
        });

        //the button leads your user to your app page in Google Play Store, your user can rate for your app
        //if no store app can handle it, this activity is restarted
        rate2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                final Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent rateappintent = new Intent(Intent.ACTION_VIEW, uri);
                // Checking for a matching activity first avoids startActivity throwing
                // ActivityNotFoundException when nothing handles the market link.
                if (getPackageManager().queryIntentActivities(rateappintent, 0).size() > 0) {
                    startActivity(rateappintent);
                } else {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }
        });

        //show ad banner
        mAdView = findViewById(R.id.adView6);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The ad view is paused before super.onPause and resumed after super.onResume, so it only
        // runs while the activity is in the foreground.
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
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    //go back to MainActivity
    @Override
    public void onBackPressed(){
        // Back does not return to whatever came before. It always opens MainActivity and finishes
        // this screen.
        startActivity(new Intent(Main6Activity.this, MainActivity.class));
        finish();
    }
}
