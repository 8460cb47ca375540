/*
 * Only inflates a static layout. Item finishes itself when it opens this screen, so Back starts
 * Item anew rather than falling back to whatever lies below.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells what hyper flash, stun gun and time adder do in a game.
 */
public class ItemDescription extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_description);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Item.class));
        finish();
    }
}
