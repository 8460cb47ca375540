/*
 * Sits between item assignment and the item game. The instruction view is the only control, and
 * its listener opens Game and then finishes this screen, so this screen is gone from the back
 * stack once play begins.
 */
package apps.infinite.tapntap_2playergame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Tells the players how to play before an item game. A tap on the instruction text starts Game.
 */
public class Instruction extends AppCompatActivity {
    TextView instruction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        instruction = findViewById(R.id.instruction);
        instruction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Instruction.this, Game.class));
                finish();
            }
        });
    }
}
