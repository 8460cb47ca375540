/*
 * Launcher screen with three image buttons. Play leads to ModeSelect for the item game, classic
 * leads to Main5Activity, and item leads to the Item menu. Each tap plays the one shared click
 * sound, starts the next screen and finishes this one, so other screens return home by starting
 * MainActivity again rather than by Back. The sound player is created in onCreate and released in
 * onDestroy.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Home screen, the launcher. It opens the item game, the classic game and the item menu, and
 * finishes itself as each of them opens.
 */
public class MainActivity extends AppCompatActivity {
    ImageView play, classic, item;
    MediaPlayer buttontapsound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A single player serves every button. Calling start again after playback has completed
        // replays the sound from the beginning.
        buttontapsound = MediaPlayer.create(this, R.raw.buttontapsound);

        play = findViewById(R.id.play);
        classic = findViewById(R.id.classic);
        item = findViewById(R.id.item);

        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                startActivity(new Intent(MainActivity.this, ModeSelect.class));
                finish();
            }
        });

        classic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                // No TIME2 extra, so the classic game runs its default length.
                startActivity(new Intent(MainActivity.this, Main5Activity.class));
                finish();
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                buttontapsound.start();
                startActivity(new Intent(MainActivity.this, Item.class));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // MediaPlayer.create gives null when the sound cannot be prepared. The check keeps
        // teardown from throwing in that case, and release frees the native player.
        if (buttontapsound != null) {
            buttontapsound.stop();
            buttontapsound.release();
        }
        super.onDestroy();
    }
}
