/*
 * Robolectric tests that follow the item game screen by screen. ModeSelect or CustomMode stores
 * gameduration, ItemAssignment splits the stock into per-player amounts, Instruction starts Game,
 * and Game plays with items and saves scores and reduced stocks. GameFinish then leads through
 * Intertistial2 to Result, which updates the win records and adds items. The screens talk only
 * through myPref, so each test seeds it before building the screen it checks. setUp makes sounds
 * loadable, and tearDown stops the game timers so that no tick leaks into the next test.
 */
package apps.infinite.tapntap_2playergame;

import static apps.infinite.tapntap_2playergame.Screens.myPref;
import static apps.infinite.tapntap_2playergame.Screens.opened;
import static apps.infinite.tapntap_2playergame.Screens.text;
import static apps.infinite.tapntap_2playergame.Screens.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The item game, screen by screen from the mode choice to the result. */
@RunWith(RobolectricTestRunner.class)
public class ItemGameTest {

    @Before
    public void setUp() {
        Screens.sounds();
    }

    @After
    public void tearDown() {
        Screens.stopTimers();
    }

    /**
     * Sends one synthetic touch with the given action at (0, 0). CustomMode's step buttons react
     * to touch events, not to clicks.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void modeSelectStoresTheLengthOrGoesToCustomOrHome() {
        ModeSelect shortMode = Robolectric.buildActivity(ModeSelect.class).setup().get();
        shortMode.findViewById(R.id.mode_short).performClick();
        assertEquals(ItemAssignment.class.getName(), opened(shortMode));
        // The short mode stores a length of 10 seconds.
        assertEquals(10, myPref().getInt("gameduration", 0));

        // The preferences are cleared so that the next check proves the custom button stores no
        // length of its own.
        myPref().edit().clear().commit();
        ModeSelect custom = Robolectric.buildActivity(ModeSelect.class).setup().get();
        custom.findViewById(R.id.mode_custom).performClick();
        assertEquals(CustomMode.class.getName(), opened(custom));
        assertFalse(myPref().contains("gameduration"));

        ModeSelect back = Robolectric.buildActivity(ModeSelect.class).setup().get();
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(back));
    }

    @Test
    public void customModeStepsWithinItsLimitAndStoresTheLength() {
        CustomMode activity = Robolectric.buildActivity(CustomMode.class).setup().get();
        // Below target 30 a text toast has a view, which the limit check reads.
        activity.mintoast.setView(new TextView(activity));
        View dec = activity.findViewById(R.id.dectime);

        // Decreasing at the start leaves the value at 10, the lower limit, and shows mintoast
        // instead.
        touch(dec, MotionEvent.ACTION_DOWN);
        assertEquals("10", text(activity, R.id.gametime));
        assertSame(activity.mintoast, ShadowToast.getLatestToast());

        // Only the DOWN on increase steps the value, to 11. The two MOVE events that follow leave
        // it unchanged.
        touch(activity.findViewById(R.id.inctime), MotionEvent.ACTION_DOWN);
        touch(activity.findViewById(R.id.inctime), MotionEvent.ACTION_MOVE);
        touch(dec, MotionEvent.ACTION_MOVE);
        assertEquals("11", text(activity, R.id.gametime));

        activity.findViewById(R.id.enter).performClick();
        assertEquals(ItemAssignment.class.getName(), opened(activity));
        // Enter stores the value shown as gameduration.
        assertEquals(11, myPref().getInt("gameduration", 0));
    }

    @Test
    public void itemAssignmentSplitsTheStockAndStoresTheSplit() {
        // The stocks are 2 hyper flash and 1 stun gun. Time adder is never stored, so it counts as
        // 0.
        myPref().edit().putInt("hyperflashstock", 2).putInt("stungunstock", 1).commit();
        ItemAssignment activity = Robolectric.buildActivity(ItemAssignment.class).setup().get();
        // Three hyper flash presses against a stock of 2. The second press for player 2 is
        // refused, which leaves 1 and 1.
        activity.findViewById(R.id.hyperflash1inc).performClick();
        activity.findViewById(R.id.hyperflash2inc).performClick();
        activity.findViewById(R.id.hyperflash2inc).performClick();
        assertEquals("1", text(activity, R.id.hyperflash1));
        assertEquals("1", text(activity, R.id.hyperflash2));
        // Decreasing at 0 stays at 0. The single stun gun then goes to player 2.
        activity.findViewById(R.id.stungun2dec).performClick();
        assertEquals("0", text(activity, R.id.stungun2));
        activity.findViewById(R.id.stungun2inc).performClick();

        activity.findViewById(R.id.enter).performClick();
        assertEquals(Instruction.class.getName(), opened(activity));
        SharedPreferences pref = myPref();
        // Enter writes every per-player amount, zeros included, so the game finds all six keys.
        assertEquals(1, pref.getInt("hyperflashamountplayer1", -1));
        assertEquals(1, pref.getInt("hyperflashamountplayer2", -1));
        assertEquals(0, pref.getInt("stungunamountplayer1", -1));
        assertEquals(1, pref.getInt("stungunamountplayer2", -1));
        assertEquals(0, pref.getInt("timeadderamountplayer1", -1));
        assertEquals(0, pref.getInt("timeadderamountplayer2", -1));
    }

    @Test
    public void instructionTapStartsTheGame() {
        Instruction activity = Robolectric.buildActivity(Instruction.class).setup().get();
        activity.findViewById(R.id.instruction).performClick();
        assertEquals(Game.class.getName(), opened(activity));
    }

    @Test
    public void gameCountsDownScoresWithItemsAndSavesAtTheEnd() throws InterruptedException {
        // A two-second round. Player 1 holds a hyper flash and a time adder, player 2 holds a stun
        // gun, and every stock is 5.
        myPref().edit().putInt("gameduration", 2)
                .putInt("hyperflashamountplayer1", 1).putInt("timeadderamountplayer1", 1)
                .putInt("stungunamountplayer2", 1)
                .putInt("hyperflashstock", 5).putInt("stungunstock", 5).putInt("timeadderstock", 5).commit();
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        View p1 = game.findViewById(R.id.player1button);
        View p2 = game.findViewById(R.id.player2button);

        // Three ticks show READY, SET and GO!. Even a tap at GO! still scores nothing.
        tick();
        assertEquals("READY", text(game, R.id.instruction));
        tick();
        assertEquals("SET", text(game, R.id.instruction));
        tick();
        assertEquals("GO!", text(game, R.id.instruction));
        p1.performClick();
        assertEquals("0", text(game, R.id.player1score));

        // The fourth tick starts the clock and shows the 2 seconds left.
        tick();
        assertEquals("2", text(game, R.id.instruction));
        p1.performClick();
        p2.performClick();
        // After the hyper flash, a single tap adds 2, taking player 1 from 1 to 3.
        game.findViewById(R.id.hyperflash1).performClick();
        p1.performClick();
        assertEquals("3", text(game, R.id.player1score));
        // Player 2's stun gun freezes player 1, whose next tap leaves the score at 3.
        game.findViewById(R.id.stungun2).performClick();
        p1.performClick();
        assertEquals("3", text(game, R.id.player1score));
        assertEquals("1", text(game, R.id.player2score));
        // The time adder makes the next tick show 4 where 1 was due, so it adds three seconds.
        game.findViewById(R.id.timeadder1).performClick();

        tick();
        assertEquals("4", text(game, R.id.instruction));
        tick();
        tick();
        tick();
        // The stun ends on the first tick at least 3 s after it began.
        p1.performClick();
        // Once the stun has worn off, the tap counts again and the score goes from 3 to 4.
        assertEquals("4", text(game, R.id.player1score));
        assertFalse(game.isFinishing());
        tick();

        assertEquals(GameFinish.class.getName(), opened(game));
        SharedPreferences pref = myPref();
        // The end saves both scores and takes each item used from its stock, 5 down to 4.
        assertEquals(4, pref.getInt("player1score", -1));
        assertEquals(1, pref.getInt("player2score", -1));
        assertEquals(4, pref.getInt("hyperflashstock", -1));
        assertEquals(4, pref.getInt("stungunstock", -1));
        assertEquals(4, pref.getInt("timeadderstock", -1));
    }

    @Test
    public void gameGoesOnAfterAPause() throws InterruptedException {
        // A one-second round, paused for more than a timer sleep after the first tick.
        myPref().edit().putInt("gameduration", 1).commit();
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        tick();
        controller.pause();
        Thread.sleep(1100);
        controller.resume();
        // At most five ticks, stopping as soon as the screen finishes. A timer that died during
        // the pause fails the test instead of hanging it.
        for (int i = 0; i < 5 && !game.isFinishing(); i++) {
            tick();
        }
        assertEquals(GameFinish.class.getName(), opened(game));
        controller.pause();
    }

    @Test
    public void gameLeftByBackStoresNothing() throws InterruptedException {
        // A one-second round with one hyper flash for player 1, out of a stock of 5.
        myPref().edit().putInt("gameduration", 1).putInt("hyperflashamountplayer1", 1)
                .putInt("hyperflashstock", 5).commit();
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        // A call on a released sound throws, as on a device.
        shadowOf(game.gametimesound).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // Three lead-in ticks plus the first second of play leave 1 second on the clock.
        for (int i = 0; i < 4; i++) {
            tick();
        }
        assertEquals("1", text(game, R.id.instruction));
        // The item used here must not come off the stock, because the match never ends.
        game.findViewById(R.id.hyperflash1).performClick();
        game.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(game));
        // Back in the last second: no tick follows to end the match.
        controller.pause().stop().destroy();
        Thread.sleep(1100);
        // Runs whatever the timer thread posted during the sleep. Neither the scores nor the stock
        // may change.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(myPref().contains("player1score"));
        assertEquals(5, myPref().getInt("hyperflashstock", -1));

        // Back at once: the delayed countdown sounds are not played once the screen is gone.
        controller = Robolectric.buildActivity(Game.class).setup();
        game = controller.get();
        shadowOf(game.gamestartsound).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        shadowOf(game.gametimesound).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        game.onBackPressed();
        controller.pause().stop().destroy();
        // Four seconds of looper time reaches every delayed countdown sound. Any sound that still
        // played would throw here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void gameFinishLeadsThroughTheAdToResult() {
        GameFinish finish = Robolectric.buildActivity(GameFinish.class).setup().get();
        // GameFinish moves on only after a delay, and 500 ms of looper time covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Intertistial2.class.getName(), opened(finish));

        Intertistial2 ad = Robolectric.buildActivity(Intertistial2.class).setup().get();
        // The screen finishes during setup. With no one to close an ad, only the failed-load
        // callback can bring that about, and it opens Result.
        assertEquals(Result.class.getName(), opened(ad));
    }

    @Test
    public void resultCreditsTheWinnerAndAddsItems() {
        // Player 1 wins 7 to 4 with two earlier wins, and every stock starts at 5.
        myPref().edit().putInt("player1score", 7).putInt("player2score", 4).putInt("player1winrecord", 2)
                .putInt("hyperflashstock", 5).putInt("stungunstock", 5).putInt("timeadderstock", 5).commit();
        Result result = Robolectric.buildActivity(Result.class).setup().get();
        assertEquals("PLAYER 1 WON!", text(result, R.id.whowon));
        assertEquals(result.getString(R.string.player_1_result, 7), text(result, R.id.player1finalscore));
        assertEquals(result.getString(R.string.player_2_result, 4), text(result, R.id.player2finalscore));
        SharedPreferences pref = myPref();
        // The win is counted once, from 2 to 3. The loser's record is written as 0.
        assertEquals(3, pref.getInt("player1winrecord", -1));
        assertEquals(0, pref.getInt("player2winrecord", -1));
        String[] stocks = {"hyperflashstock", "stungunstock", "timeadderstock"};
        int[] labels = {R.id.gothyperflash, R.id.gotstungun, R.id.gottimeadder};
        int[] texts = {R.string.got_hyper_flash, R.string.got_stun_gun, R.string.got_time_adder};
        for (int i = 0; i < stocks.length; i++) {
            // Each stock grows by a random amount from 0 to 3, so the test reads the gain back and
            // checks that the label shows the same number.
            int added = pref.getInt(stocks[i], -1) - 5;
            assertTrue(stocks[i] + " +" + added, added >= 0 && added <= 3);
            assertEquals(result.getString(texts[i], added), text(result, labels[i]));
        }

        // At 7 to 7 neither record changes, so a tie credits no one.
        myPref().edit().putInt("player2score", 7).commit();
        Result tie = Robolectric.buildActivity(Result.class).setup().get();
        assertEquals("IT IS A TIE!", text(tie, R.id.whowon));
        assertEquals(3, pref.getInt("player1winrecord", -1));
        assertEquals(0, pref.getInt("player2winrecord", -1));

        // Each button is pressed on a fresh Result screen, because every press finishes the
        // screen.
        Screens.assertButtonsOpen(Result.class, new int[] {R.id.playagain, R.id.buyitem, R.id.backtohome},
                ModeSelect.class, ItemShop.class, MainActivity.class);
    }
}
