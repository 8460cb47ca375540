/*
 * Static helpers shared by the Robolectric screen tests. Most of them work with the main looper's
 * paused clock. tick advances that clock and then waits for the real timer threads to post, opened
 * reads and consumes the last started intent, and stopTimers ends the threads that Game and
 * Main5Activity leave behind. myPref is the same file the app uses, so tests seed and check state
 * through it.
 */
package apps.infinite.tapntap_2playergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** What the screen tests share: sounds that load, the stored state, the screen opened, a game tick. */
final class Screens {
    private Screens() {
    }

    /** Lets MediaPlayer.create load the app's sounds, as it does on a device. */
    static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    static SharedPreferences myPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class of the screen that the activity started last, once it has finished itself. */
    static String opened(Activity activity) {
        assertTrue(activity.isFinishing());
        // This consumes the started intent. A test that needs its extras must peek first, as
        // ClassicGameTest does.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Each button, pressed on a new instance of the screen, opens the screen given beside it. */
    static void assertButtonsOpen(Class<? extends Activity> screen, int[] buttons, Class<?>... next) {
        for (int i = 0; i < buttons.length; i++) {
            // A new screen is built for each button, because each press finishes the screen.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(buttons[i]).performClick();
            assertEquals(next[i].getName(), opened(activity));
        }
    }

    /**
     * Ends the timer threads of the games that a test started, as their loops end on an
     * interrupt, so that no stale tick reaches the next test.
     */
    static void stopTimers() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class is declared inside Game or Main5Activity match. A plain
            // Thread has no enclosing class and is left alone.
            Class<?> screen = thread.getClass().getEnclosingClass();
            if (screen == Game.class || screen == Main5Activity.class) {
                thread.interrupt();
            }
        }
    }

    /**
     * One second of a game: the looper's clock moves on a second, which plays the sounds due by
     * then, and the game's timer thread, which sleeps a real second, posts its tick, which runs.
     */
    static void tick() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(1));
        // Waits up to 3 s of real time, 150 times 20 ms, for the timer's post to arrive. isIdle
        // turns false once it has been queued.
        for (int i = 0; i < 150 && looper.isIdle(); i++) {
            Thread.sleep(20);
        }
        // Runs the posted tick, along with anything it schedules for now.
        looper.idle();
    }
}
