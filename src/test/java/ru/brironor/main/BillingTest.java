/*
 * Checks buying credits from the menu against the test server. An item not marked paid must leave
 * both the client and server balances untouched; a paid one must raise both by 250, and only once.
 */
package ru.brironor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ru.brironor.core.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void unpaidItemLeavesBalance() throws Exception {
        GameActivity activity = AppHarness.login();
        // The tap point lies on the menu's buy button, which opens the dialog whose item is
        // clicked next.
        AppHarness.tap(activity.screen, 50, 390); // Buy credits
        AppHarness.click("250 credits");
        // The purchase error shows only as a line under the app's log tag, so the test waits for
        // that exact text.
        assertTrue(AppHarness.waitFor(() -> ShadowLog.getLogsForTag("RealSlot").stream()
                .anyMatch(l -> l.msg.equals("OnIabPurchaseFinished; Error: Item not paid: credits_item_2")), 5000));
        // The extra half second gives any late credit time to arrive before the balances are
        // compared.
        AppHarness.pump(500);
        assertEquals(AppHarness.BALANCE, activity.connection.balance);
        assertEquals(AppHarness.BALANCE, AppHarness.user.balance);
    }

    @Test
    public void paidItemIsCreditedOnce() throws Exception {
        GameActivity activity = AppHarness.login();
        // Marking the item paid before the tap makes the purchase flow report success for it.
        IabHelper.markPaid("credits_item_2");
        AppHarness.tap(activity.screen, 50, 390); // Buy credits
        AppHarness.click("250 credits");
        assertTrue(AppHarness.waitFor(() -> activity.connection.balance == AppHarness.BALANCE + 250, 5000));
        assertEquals("credits_item_2", activity.connection.purchase.item); // read after the result's 206 bytes
        // Waiting again and rechecking shows the 250 was not added a second time.
        AppHarness.pump(500);
        assertEquals(AppHarness.BALANCE + 250, activity.connection.balance);
        assertEquals(AppHarness.BALANCE + 250, AppHarness.user.balance);
    }
}
