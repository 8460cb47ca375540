/*
 * Shows a finish screen for half a second and then opens the Intertistial2 screen with no
 * transition animation. Back presses are ignored in the meantime.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class GameFinish extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        //disable back button on game finish page
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_finish);

        // screen time
        final int SPLASH_DISPLAY_LENGTH = 500;

        // The delayed task runs on the main thread. Calling finish right after startActivity keeps
        // this screen out of the back stack.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
            /* Create an Intent that will start the interstitial activity. */
                Intent interstitialintent = new Intent(GameFinish.this,Intertistial2.class);
                GameFinish.this.startActivity(interstitialintent);
                GameFinish.this.overridePendingTransition(0, 0);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
