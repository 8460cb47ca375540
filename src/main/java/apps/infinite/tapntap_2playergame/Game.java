/*
 * Runs a two-player tap match and reads the match length, each player's item stock and the shared
 * item inventory from the "myPref" preferences. A timer loop counts timeleft down once a second,
 * shows the countdown phases, ends item effects after 3000 ms and, at zero, saves both scores and
 * the reduced inventory before opening GameFinish. Each player's state is 0 for normal, 1 for
 * hyper flash, where a tap scores 2, and 2 for stunned, where taps score nothing. A player's items
 * set these states and record a start time that the tick checks. onPause ends the loop and
 * onResume starts the same loop body on a new thread.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Two-player tap race. A background thread ticks once per second and posts every update to the UI
 * thread, so timeleft, scores and player states are only changed on the UI thread.
 */
public class Game extends AppCompatActivity {

    /**
     * The current timer thread. onResume replaces it with a new Thread, and onPause interrupts
     * whichever one is current.
     */
    Thread gametime;
    // The timer loop, which a resumed match runs again on a new thread.
    Runnable gametimeloop;
    // Posts the countdown sounds, which are dropped when the screen is destroyed.
    Handler handler = new Handler();
    TextView instruction;
    /**
     * Written on the UI thread and read by the timer loop on each pass. volatile makes the write
     * visible to that thread.
     */
    public volatile boolean threadIsStopped;
    ImageView player1button;
    ImageView player2button;
    ImageView hyperflash1;
    ImageView stungun1;
    ImageView timeadder1;
    ImageView hyperflash2;
    ImageView stungun2;
    ImageView timeadder2;
    TextView hyperflash1stock;
    TextView stungun1stock;
    TextView timeadder1stock;
    TextView hyperflash2stock;
    TextView stungun2stock;
    TextView timeadder2stock;
    int p1score;
    int p2score;
    TextView player1score;
    TextView player2score;
    SharedPreferences sharedprefs;
    SharedPreferences.Editor editor;
    /**
     * Set once in onCreate and not reset on resume. The countdown phases and the 4000 ms tap gate
     * are measured from it.
     */
    long starttime;
    /**
     * These start times stay 0 until their item is used. The elapsed value is then the whole
     * current epoch time, but the state check that comes first keeps it from mattering.
     */
    long timestarthyperflash1;
    long timeelapsedhyperflash1;
    long timestartstungun1;
    long timeelapsedstungun1;
    long timestarthyperflash2;
    long timeelapsedhyperflash2;
    long timestartstungun2;
    long timeelapsedstungun2;
    long currenttime;
    /**
     * Updated only in the tick, so the 4000 ms tap gate opens on the first tick at or after that
     * mark, not at the exact moment.
     */
    long timesincestart;
    /**
     * 0 is normal, 1 is hyper flash and 2 is stunned by the opponent's stun gun.
     */
    int player1state;
    int player2state;
    int timeleft; // remaining game time in seconds
    int h1stock; // hyperflash stock for player 1
    int s1stock; // stungun stock for player 1
    int t1stock; // timeadder stock for player 1
    int h2stock; // hyperflash stock for player 2
    int s2stock; // stungun stock for player 2
    int t2stock; // timeadder stock for player 2
    /**
     * The shared item inventory from the "...stock" keys. At match end the used counts of both
     * players are subtracted and the results are written back.
     */
    int hyperflashinventory;
    int stunguninventory;
    int timeadderinventory;
    /**
     * Totals of both players' uses in this match, reset to 0 in onCreate.
     */
    int hyperflashused;
    int stungunused;
    int timeadderused;

    // sound effects
    MediaPlayer gamebuttontapsound;
    /**
     * Looping background sound that plays from the 4000 ms mark until the match ends.
     */
    MediaPlayer gametimesound;
    MediaPlayer hyperflashsound;
    MediaPlayer stungunsound;
    MediaPlayer timeaddersound;
    MediaPlayer hyperflashtapsound;
    /**
     * Played at the 3000 ms begin mark and played again as the end signal.
     */
    MediaPlayer gamestartsound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // assign views
        instruction = findViewById (R.id.instruction);
        player1score = findViewById (R.id.player1score);
        player2score = findViewById (R.id.player2score);

        player1button = findViewById (R.id.player1button);
        player2button = findViewById (R.id.player2button);

        hyperflash1 = findViewById (R.id.hyperflash1);
        stungun1 = findViewById (R.id.stungun1);
        timeadder1 = findViewById (R.id.timeadder1);
        hyperflash1stock = findViewById (R.id.hyperflash1stock);
        stungun1stock = findViewById (R.id.stungun1stock);
        timeadder1stock = findViewById (R.id.timeadder1stock);

        hyperflash2 = findViewById (R.id.hyperflash2);
        stungun2 = findViewById (R.id.stungun2);
        timeadder2 = findViewById (R.id.timeadder2);
        hyperflash2stock = findViewById (R.id.hyperflash2stock);
        stungun2stock = findViewById (R.id.stungun2stock);
        timeadder2stock = findViewById (R.id.timeadder2stock);

        sharedprefs = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedprefs.edit();
        // add 4 seconds to game duration due to "ready, set, go" display
        timeleft = sharedprefs.getInt("gameduration", 0) + 4;
        // item stock for each player
        h1stock = sharedprefs.getInt("hyperflashamountplayer1", 0);
        s1stock = sharedprefs.getInt("stungunamountplayer1", 0);
        t1stock = sharedprefs.getInt("timeadderamountplayer1", 0);
        h2stock = sharedprefs.getInt("hyperflashamountplayer2", 0);
        s2stock = sharedprefs.getInt("stungunamountplayer2", 0);
        t2stock = sharedprefs.getInt("timeadderamountplayer2", 0);
        hyperflash1stock.setText(String.valueOf(h1stock));
        stungun1stock.setText(String.valueOf(s1stock));
        timeadder1stock.setText(String.valueOf(t1stock));
        hyperflash2stock.setText(String.valueOf(h2stock));
        stungun2stock.setText(String.valueOf(s2stock));
        timeadder2stock.setText(String.valueOf(t2stock));
        // start time of game for "ready, set, go" display
        starttime = System.currentTimeMillis();
        hyperflashinventory = sharedprefs.getInt("hyperflashstock", 0);
        stunguninventory = sharedprefs.getInt("stungunstock", 0);
        timeadderinventory = sharedprefs.getInt("timeadderstock", 0);

        // define sound effects
        gamebuttontapsound = MediaPlayer.create(this, R.raw.gamebuttontapsound);
        gametimesound = MediaPlayer.create(this, R.raw.gametimesound);
        hyperflashsound = MediaPlayer.create(this, R.raw.hyperflashsound);
        stungunsound = MediaPlayer.create(this, R.raw.stungunsound);
        timeaddersound = MediaPlayer.create(this, R.raw.timeaddersound);
        hyperflashtapsound = MediaPlayer.create(this, R.raw.hyperflashtapsound);
        gamestartsound = MediaPlayer.create(this, R.raw.gamestartsound);

        // Each tick decrements timeleft and picks the display from the milliseconds since
        // starttime. With a duration of 10, timeleft starts at 14: ticks 1–3 show the ready, set
        // and begin texts, tick 4 shows 10 and lets taps count, and the tick that brings timeleft
        // to 0 ends the match.
        gametime = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop sleeps first, so the first tick lands about one second after start.
                    // An interrupt during the sleep throws and ends the loop through the empty
                    // catch.
                    while (!threadIsStopped) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timeleft--;
                                currenttime = System.currentTimeMillis();
                                timesincestart = currenttime - starttime;
                                // Phases are chosen by the wall-clock time since starttime, not by
                                // timeleft, so a time adder used during the countdown does not
                                // shift them.
                                if (timesincestart >= 1000 && timesincestart < 2000) {
                                    instruction.setText(R.string.game_ready2);
                                }
                                if (timesincestart >= 2000 && timesincestart < 3000) {
                                    instruction.setText(R.string.game_ready1);
                                }
                                if (timesincestart >= 3000 && timesincestart < 4000) {
                                    instruction.setText(R.string.game_begin);
                                }
                                if (timesincestart >= 4000) {
                                    instruction.setText(String.valueOf(timeleft));
                                }
                                // All four elapsed times are recomputed on every tick, whether or
                                // not the matching item is active.
                                timeelapsedhyperflash1 = currenttime - timestarthyperflash1;
                                timeelapsedstungun1 = currenttime - timestartstungun1;
                                timeelapsedhyperflash2 = currenttime - timestarthyperflash2;
                                timeelapsedstungun2 = currenttime - timestartstungun2;
                                // Example: hyper flash used at 10 000 ms and ticks at 12 500 and
                                // 13 500 ms give elapsed times of 2500 and 3500, so the reset
                                // happens on the second tick. Effects therefore last between 3 and
                                // 4 seconds.
                                if (player1state == 1 && timeelapsedhyperflash1 >= 3000) {
                                    player1button.setImageResource(R.drawable.player1button);
                                    player1state = 0;
                                }
                                // Player 1 is stunned by player 2's stun gun, so this check uses
                                // the time from timestartstungun2.
                                if (player1state == 2 && timeelapsedstungun2 >= 3000) {
                                    player1button.setImageResource(R.drawable.player1button);
                                    player1state = 0;
                                }
                                if (player2state == 1 && timeelapsedhyperflash2 >= 3000) {
                                    player2button.setImageResource(R.drawable.player2button);
                                    player2state = 0;
                                }
                                // Player 2's stun comes from player 1's stun gun and is timed from
                                // timestartstungun1.
                                if (player2state == 2 && timeelapsedstungun1 >= 3000) {
                                    player2button.setImageResource(R.drawable.player2button);
                                    player2state = 0;
                                }
                                // timeleft drops by exactly one per tick, so this equality is
                                // reached. Time adders can only push it back up before then.
                                if (timeleft == 0) {
                                    gamestartsound.start();
                                    gametimesound.pause();
                                    gametimesound.setLooping(false);
                                    editor.putInt("player1score", p1score);
                                    editor.putInt("player2score", p2score);
                                    // Example: an inventory of 5, with player 1 using 2 and player
                                    // 2 using 1, stores 2.
                                    hyperflashinventory = hyperflashinventory - hyperflashused;
                                    stunguninventory = stunguninventory - stungunused;
                                    timeadderinventory = timeadderinventory - timeadderused;
                                    editor.putInt("hyperflashstock", hyperflashinventory);
                                    editor.putInt("stungunstock", stunguninventory);
                                    editor.putInt("timeadderstock", timeadderinventory);
                                    editor.apply();
                                    // The final scores are handed over only through the
                                    // "player1score" and "player2score" keys written above.
                                    startActivity(new Intent(Game.this, GameFinish.class));
                                    finish();
                                }
                            }
                        });
                    }
                }
                catch (InterruptedException e){
                }
            }
        };
        // The timer starts at once, and starttime was taken just before, so the first tick falls
        // near the 1000 ms mark.
        gametime.start();
        // A Thread is itself a Runnable and cannot be started twice, so keeping it here lets
        // onResume run the same loop body in a new Thread.
        gametimeloop = gametime;
        player1state = 0; //player1state shows the current status of player 1 (normal or hyper flash or stun gun)
        player2state = 0;

        // "ready, set, go" game start sound
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 3000 ms matches the start of the begin phase on screen.
                gamestartsound.start();
            }
        }, 3000);

        // game duration start sound
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // seekTo(0) plays the sound from its start, and looping keeps it going until the
                // end tick turns it off.
                gametimesound.seekTo(0);
                gametimesound.start();
                gametimesound.setLooping(true);
            }
        }, 4000);

        // increase score after each button tap
        player1button.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the countdown score nothing. After that a normal tap adds 1, a hyper
                // flash tap adds 2 and a stunned tap adds nothing.
                if (timesincestart >= 4000) {
                    if (player1state == 0) {
                        gamebuttontapsound.start();
                        p1score++;
                        player1score.setText(String.valueOf(p1score));
                    } else if (player1state == 1) {
                        hyperflashtapsound.start();
                        p1score = p1score + 2;
                        player1score.setText(String.valueOf(p1score));
                    } else if (player1state == 2) {
                        // do nothing
                    }
                }
            }
        });

        player2button.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player 2 uses the same rules as player 1, with its own state and score.
                if (timesincestart >= 4000) {
                    if (player2state == 0) {
                        gamebuttontapsound.start();
                        p2score++;
                        player2score.setText(String.valueOf(p2score));
                    } else if (player2state == 1) {
                        hyperflashtapsound.start();
                        p2score = p2score + 2;
                        player2score.setText(String.valueOf(p2score));
                    } else if (player2state == 2) {
                        // do nothing
                    }
                }
            }
        });

        // Reset here and raised only by item use, so the end-of-match subtraction counts only this
        // match.
        hyperflashused = 0;
        stungunused = 0;
        timeadderused = 0;

        // item usage
        hyperflash1.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stock of 0 the item does nothing. Using it again while active restarts
                // the 3000 ms window, and it replaces a stun on player 1 because it sets the state
                // to 1.
                if (h1stock > 0) {
                    hyperflashsound.start();
                    player1state = 1;
                    player1button.setImageResource(R.drawable.player1button_hyperflash);
                    timestarthyperflash1 = System.currentTimeMillis();
                    Toast.makeText(Game.this, "Player 1 uses hyper flash!", Toast.LENGTH_SHORT).show();
                    h1stock --;
                    hyperflashused ++;
                    hyperflash1stock.setText(String.valueOf(h1stock));
                }
            }
        });

        stungun1.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player 1's stun gun acts on player 2, setting state 2 even if player 2 is in
                // hyper flash. Player 2 then scores nothing until the tick clears it.
                if (s1stock > 0) {
                    stungunsound.start();
                    player2state = 2;
                    player2button.setImageResource(R.drawable.player_stun);
                    timestartstungun1 = System.currentTimeMillis();
                    Toast.makeText(Game.this, "Player 1 uses stun gun!", Toast.LENGTH_SHORT).show();
                    s1stock --;
                    stungunused ++;
                    stungun1stock.setText(String.valueOf(s1stock));
                }
            }
        });

        timeadder1.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t1stock > 0) {
                    timeaddersound.start();
                    // Extends the match by 3 seconds for both players. If used during the
                    // countdown it lengthens the playing time, since the countdown phases follow
                    // the clock, not timeleft.
                    timeleft += 3;
                    Toast.makeText(Game.this, "Player 1 uses time adder!", Toast.LENGTH_SHORT).show();
                    t1stock --;
                    timeadderused ++;
                    timeadder1stock.setText(String.valueOf(t1stock));
                }
            }
        });

        hyperflash2.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same as player 1's hyper flash, but it acts on player 2's state and
                // start time.
                if (h2stock > 0) {
                    hyperflashsound.start();
                    player2state = 1;
                    player2button.setImageResource(R.drawable.player2button_hyperflash);
                    timestarthyperflash2 = System.currentTimeMillis();
                    Toast.makeText(Game.this, "Player 2 uses hyper flash!", Toast.LENGTH_SHORT).show();
                    h2stock --;
                    hyperflashused ++;
                    hyperflash2stock.setText(String.valueOf(h2stock));
                }
            }
        });

        stungun2.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player 2's stun gun acts on player 1, and the reset for player 1's stun is timed
                // from timestartstungun2.
                if (s2stock > 0) {
                    stungunsound.start();
                    player1state = 2;
                    player1button.setImageResource(R.drawable.player_stun);
                    timestartstungun2 = System.currentTimeMillis();
                    Toast.makeText(Game.this, "Player 2 uses stun gun!", Toast.LENGTH_SHORT).show();
                    s2stock --;
                    stungunused ++;
                    stungun2stock.setText(String.valueOf(s2stock));
                }
            }
        });

        timeadder2.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player 2's time adder raises the same shared timeleft, so either player's use
                // lengthens the match for both.
                if (t2stock > 0) {
                    timeaddersound.start();
                    timeleft += 3;
                    Toast.makeText(Game.this, "Player 2 uses time adder!", Toast.LENGTH_SHORT).show();
                    t2stock --;
                    timeadderused ++;
                    timeadder2stock.setText(String.valueOf(t2stock));
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Leaving by back sets the flag to end the loop and goes to the main screen. No scores or
        // inventory changes are written.
        super.onBackPressed();
        threadIsStopped = true;
        startActivity(new Intent(Game.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only after an earlier onPause. On first launch it is false, and the
        // thread started in onCreate is already running.
        if (threadIsStopped) {
            threadIsStopped = false;
            // The pause ended the timer loop, so the match goes on with a new timer thread.
            gametime = new Thread(gametimeloop);
            gametime.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The interrupt ends the timer loop at once rather than after one more tick.
        threadIsStopped = true;
        gametime.interrupt();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Each player is checked for null, because MediaPlayer.create returns null when a sound
        // cannot be prepared. Each one is then stopped and released.
        if (gamebuttontapsound != null) {
            gamebuttontapsound.stop();
            gamebuttontapsound.release();
        }
        if (gametimesound != null) {
            gametimesound.stop();
            gametimesound.release();
        }
        if (hyperflashsound != null) {
            hyperflashsound.stop();
            hyperflashsound.release();
        }
        if (stungunsound != null) {
            stungunsound.stop();
            stungunsound.release();
        }
        if (timeaddersound != null) {
            timeaddersound.stop();
            timeaddersound.release();
        }
        if (hyperflashtapsound != null) {
            hyperflashtapsound.stop();
            hyperflashtapsound.release();
        }
        if (gamestartsound != null) {
            // The end signal may still be playing as the screen closes, so it is released once done.
            if (gamestartsound.isPlaying()) {
                gamestartsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else {
                gamestartsound.release();
            }
        }
        super.onDestroy();
        // The flag is set again here so the loop stays stopped after the screen is gone.
        threadIsStopped = true;
    }
}
