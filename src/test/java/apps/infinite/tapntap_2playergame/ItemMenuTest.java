/*
 * Robolectric tests for the item menu and the description, inventory and shop screens, checking
 * their text and the stocks kept in myPref. The shop buys through IabHelper, and its static
 * setPurchasesPaid switch decides whether a purchase is paid. That flag would carry over into
 * later tests, so the After method resets it.
 */
package apps.infinite.tapntap_2playergame;

import static apps.infinite.tapntap_2playergame.Screens.myPref;
import static apps.infinite.tapntap_2playergame.Screens.opened;
import static apps.infinite.tapntap_2playergame.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import apps.infinite.tapntap_2playergame.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The item menu and the description, inventory and shop screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {

    @Before
    public void setUp() {
        Screens.sounds();
    }

    @After
    public void unpaid() {
        IabHelper.setPurchasesPaid(false);
    }

    /**
     * Compares all three stocks, reading a missing key as 0. The message names the item that
     * differs.
     */
    private static void assertStocks(int hyperflash, int stungun, int timeadder) {
        assertEquals("hyper flash", hyperflash, myPref().getInt("hyperflashstock", 0));
        assertEquals("stun gun", stungun, myPref().getInt("stungunstock", 0));
        assertEquals("time adder", timeadder, myPref().getInt("timeadderstock", 0));
    }

    /**
     * Every sub-screen's Back must start Item again, because Item finished itself when it opened
     * them.
     */
    private static void assertBackOpensItem(Activity activity) {
        activity.onBackPressed();
        assertEquals(Item.class.getName(), opened(activity));
    }

    @Test
    public void itemMenuOpensEachScreenAndBackGoesHome() {
        Screens.assertButtonsOpen(Item.class, new int[] {R.id.itemdesc, R.id.iteminv, R.id.buyitem},
                ItemDescription.class, ItemInventory.class, ItemShop.class);
        Item back = Robolectric.buildActivity(Item.class).setup().get();
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(back));
    }

    @Test
    public void descriptionTellsWhatEachItemDoes() {
        ItemDescription activity = Robolectric.buildActivity(ItemDescription.class).setup().get();
        // The first child of the content frame is the layout's root, and the cast requires it to
        // be one TextView holding the whole description.
        ViewGroup content = activity.findViewById(android.R.id.content);
        String description = ((TextView) content.getChildAt(0)).getText().toString();
        assertTrue(description, description.contains("HYPER FLASH") && description.contains("STUN GUN")
                && description.contains("TIME ADDER"));
        assertBackOpensItem(activity);
    }

    @Test
    public void inventoryShowsTheStoredStocks() {
        // Stun gun is left unset to check that it shows 0.
        myPref().edit().putInt("hyperflashstock", 3).putInt("timeadderstock", 12).commit();
        ItemInventory activity = Robolectric.buildActivity(ItemInventory.class).setup().get();
        assertEquals("HYPER FLASH: 3", text(activity, R.id.hyperflashstock));
        assertEquals("STUN GUN: 0", text(activity, R.id.stungunstock));
        assertEquals("TIME ADDER: 12", text(activity, R.id.timeadderstock));
        assertBackOpensItem(activity);
    }

    @Test
    public void shopAddsPaidPacksAndVideoRewards() {
        myPref().edit().putInt("hyperflashstock", 2).commit();
        ItemShop shop = Robolectric.buildActivity(ItemShop.class).setup().get();

        // An unpaid purchase leaves the stock unchanged at 2.
        shop.findViewById(R.id.shophyperflash10).performClick();
        assertStocks(2, 0, 0);

        IabHelper.setPurchasesPaid(true);
        // A paid ten-pack adds 10, from 2 to 12. The all pack then adds 50 of each item.
        shop.findViewById(R.id.shophyperflash10).performClick();
        assertStocks(12, 0, 0);
        shop.findViewById(R.id.shopall50).performClick();
        assertStocks(62, 50, 50);

        // The video reward adds one of each item.
        shop.findViewById(R.id.videoad).performClick();
        assertStocks(63, 51, 51);

        assertBackOpensItem(shop);
    }
}
