/*
 * Robolectric tests that drive the classic round from its start to the result. The game counts on
 * a real timer thread that posts ticks to the main looper. Screens.tick therefore advances one
 * second at a time, and tearDown interrupts any timers left behind. The interstitial and result
 * screens are built directly, from hand-made intents carrying the extras their predecessors would
 * pass.
 */
package apps.infinite.tapntap_2playergame;

import static apps.infinite.tapntap_2playergame.Screens.opened;
import static apps.infinite.tapntap_2playergame.Screens.text;
import static apps.infinite.tapntap_2playergame.Screens.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The classic game, its interstitial ad and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class ClassicGameTest {

    @After
    public void tearDown() {
        Screens.stopTimers();
    }

    /**
     * Builds a result screen with the given score extras and runs it through create, start and
     * resume.
     */
    private static Main6Activity result(Intent intent) {
        return Robolectric.buildActivity(Main6Activity.class, intent).setup().get();
    }

    @Test
    public void classicGameShowsInstructionsThenCountsTaps() throws InterruptedException {
        // TIME2 sets the round length. After the third tick the timer reads 1, so the 4 seconds
        // include the lead-in, and the fourth tick ends the round.
        Intent start = new Intent().putExtra("TIME2", 4);
        ActivityController<Main5Activity> controller =
                Robolectric.buildActivity(Main5Activity.class, start).setup();
        Main5Activity game = controller.get();
        View p1 = game.findViewById(R.id.gobutton3);
        View p2 = game.findViewById(R.id.gobutton4);
        assertFalse(text(game, R.id.instruction).isEmpty());
        tick();
        tick();
        // A tap during the lead-in is ignored, and the score stays 0.
        p1.performClick();
        assertEquals("0", text(game, R.id.player1score2));

        tick();
        assertEquals("", text(game, R.id.instruction));
        assertEquals("1", text(game, R.id.timer3));
        p1.performClick();
        p1.performClick();
        p2.performClick();
        assertEquals("2", text(game, R.id.player1score2));
        assertEquals("1", text(game, R.id.player2score2));
        tick();

        // peek leaves the intent in place, so opened on the next line can still consume it.
        Intent next = shadowOf(game).peekNextStartedActivity();
        assertEquals(Interstitial.class.getName(), opened(game));
        assertEquals(2, next.getIntExtra("SCORE1", -1));
        assertEquals(1, next.getIntExtra("SCORE2", -1));
        // The finished screen's timer ends with it.
        controller.pause().stop().destroy();
        // The join is capped at 2 s, a little over one of the timer's one-second sleeps, so a
        // thread that kept running fails the test instead of hanging it.
        game.thread.join(2000);
        assertFalse(game.thread.isAlive());
    }

    @Test
    public void interstitialPassesTheScoresOn() {
        // Only SCORE1 is set, so SCORE2FINAL must come out as the default 0.
        Intent scores = new Intent().putExtra("SCORE1", 5);
        Interstitial ad = Robolectric.buildActivity(Interstitial.class, scores).setup().get();
        Intent next = shadowOf(ad).peekNextStartedActivity();
        assertEquals(Main6Activity.class.getName(), opened(ad));
        assertEquals(5, next.getIntExtra("SCORE1FINAL", -1));
        assertEquals(0, next.getIntExtra("SCORE2FINAL", -1));
    }

    @Test
    public void resultNamesTheWinnerAndOffersItsActions() {
        Main6Activity p1 = result(new Intent().putExtra("SCORE1FINAL", 5).putExtra("SCORE2FINAL", 3));
        assertEquals("PLAYER 1 WON!", text(p1, R.id.whowon));
        assertEquals("PLAYER 1 SCORE:\n\n5", text(p1, R.id.player1finalscore));
        assertEquals("PLAYER 2 SCORE:\n\n3", text(p1, R.id.player2finalscore));
        Main6Activity p2 = result(new Intent().putExtra("SCORE1FINAL", 2).putExtra("SCORE2FINAL", 6));
        assertEquals("PLAYER 2 WON!", text(p2, R.id.whowon));
        // An intent with no extras gives 0 against 0, which is the tie case.
        assertEquals("IT'S A TIE!", text(result(new Intent()), R.id.whowon));

        p1.findViewById(R.id.playagain2).performClick();
        assertEquals(Main5Activity.class.getName(), opened(p1));

        p2.findViewById(R.id.share2).performClick();
        // get, not peek, consumes the chooser. The share intent itself is carried in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(p2).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("two players game"));

        p2.findViewById(R.id.rate2).performClick();
        assertEquals(Main6Activity.class.getName(), opened(p2));

        // A fresh screen is needed, because p1 and p2 are already finishing.
        Main6Activity back = result(new Intent());
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(back));
    }
}
