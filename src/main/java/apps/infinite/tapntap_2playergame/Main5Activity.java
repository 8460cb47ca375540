/*
 * Runs a timed two-player tapping round. A background thread ticks once a second and posts each
 * tick to the UI thread, where the first three ticks leave the instruction on screen and the rest
 * count down while each player's button raises that player's score. When the count reaches zero it
 * opens Interstitial with the scores as extras and finishes.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Main5Activity extends AppCompatActivity {
    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        // Single-element arrays let the anonymous listeners change these values while the
        // references stay final. Example: a TIME2 of 10 gives a playtime of 7, so ticks bring time
        // to 9, 8, then 7; at 7 the instruction clears and taps start counting, and the round ends
        // at 0.
        final int[] time = {getIntent().getIntExtra("TIME2",10)};
        final int[] playtime = {getIntent().getIntExtra("TIME2",10) - 3};
        final int[] score1 = {0};
        final int[] score2 = {0};
        final TextView instruction = findViewById(R.id.instruction);
        final TextView timer = findViewById(R.id.timer3);
        timer.setText(String.valueOf(playtime[0]));
        final TextView player1score = findViewById(R.id.player1score2);
        final TextView player2score = findViewById(R.id.player2score2);
        final ImageView player1button = findViewById(R.id.gobutton3);
        final ImageView player2button = findViewById(R.id.gobutton4);
        final Intent intent = new Intent(this, Interstitial.class);
        thread = new Thread(){
            @Override
            public void run() {
                try {
                while(!isInterrupted()){
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time[0]--;
                            if(time[0] <= playtime[0]){
                                instruction.setText("");
                                timer.setText(String.valueOf(time[0]));
                                // Listeners are reattached on every tick, each call replacing the
                                // previous one; before the first play tick the buttons have no
                                // listener, so early taps score nothing.
                                player1button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        score1[0]++;
                                        player1score.setText(String.valueOf(score1[0]));
                                        // The score extra is written only on a tap, so a player
                                        // who never taps sends no SCORE1 or SCORE2 extra.
                                        intent.putExtra("SCORE1", score1[0]);
                                    }
                                });
                                player2button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        score2[0]++;
                                        player2score.setText(String.valueOf(score2[0]));
                                        intent.putExtra("SCORE2", score2[0]);
                                    }
                                });
                            }
                            // Finishing here triggers onDestroy, which stops the tick loop.
                            if(time[0] == 0){
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
                } catch (InterruptedException e) {
                }
            }
        };
        thread.start();
    }
    @Override
    protected void onDestroy() {
        // Ends the timer loop, which would otherwise keep ticking on the finished screen.
        thread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // Closes the screen and then ends the whole process, so back leaves the app rather than
        // returning to an earlier screen.
        finish();
        System.exit(0);
    }
}
