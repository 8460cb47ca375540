/*
 * Checks that the manifest's launcher entry resolves to MainActivity and that each home button
 * opens its part. setUp makes sounds loadable, because MainActivity creates its click player in
 * onCreate.
 */
package apps.infinite.tapntap_2playergame;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen: the app starts here and opens each of its three parts. Running it starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Screens.sounds();
    }

    @Test
    public void launcherOpensHomeWhoseButtonsOpenEachPart() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolves the MAIN and LAUNCHER intent within the app's own package, which reads the
        // launcher entry from the manifest.
        ResolveInfo home = context.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), home.activityInfo.name);

        Screens.assertButtonsOpen(MainActivity.class, new int[] {R.id.play, R.id.classic, R.id.item},
                ModeSelect.class, Main5Activity.class, Item.class);
    }
}
