/*
 * Reads the three item stocks from the private preferences file myPref, once, in onCreate. Each
 * count is formatted into its label, and the labels do not refresh while the screen stays open.
 * Item finished itself on the way here, so Back starts it again.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the shared stock of each item stored in "myPref". A stock never stored shows 0.
 */
public class ItemInventory extends AppCompatActivity {
    TextView hyperflashstock, stungunstock, timeadderstock;
    SharedPreferences sharedprefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_inventory);

        hyperflashstock = findViewById(R.id.hyperflashstock);
        stungunstock = findViewById(R.id.stungunstock);
        timeadderstock = findViewById(R.id.timeadderstock);

        sharedprefs = getSharedPreferences("myPref", MODE_PRIVATE);
        // Each format string takes the count as its argument: a stored 3 shows as HYPER FLASH: 3,
        // and a missing key shows 0.
        hyperflashstock.setText(getString(R.string.hyper_flash_stock, sharedprefs.getInt("hyperflashstock", 0)));
        stungunstock.setText(getString(R.string.stun_gun_stock, sharedprefs.getInt("stungunstock", 0)));
        timeadderstock.setText(getString(R.string.time_adder_stock, sharedprefs.getInt("timeadderstock", 0)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Item.class));
        finish();
    }
}
