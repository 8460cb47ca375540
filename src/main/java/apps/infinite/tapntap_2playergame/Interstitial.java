/*
 * Keeps the ad flow of Intertistial2 and changes only the following screen, passing SCORE1 and
 * SCORE2 on as SCORE1FINAL and SCORE2FINAL.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;

/**
 * Shows an interstitial ad after a classic game, then passes its scores on to Main6Activity. A
 * player who never tapped has no SCORE extra and gets 0.
 */
public class Interstitial extends Intertistial2 {

    @Override
    Intent nextScreen() {
        Intent intent = new Intent(this, Main6Activity.class);
        intent.putExtra("SCORE1FINAL", getIntent().getIntExtra("SCORE1", 0));
        intent.putExtra("SCORE2FINAL", getIntent().getIntExtra("SCORE2", 0));
        return intent;
    }
}
