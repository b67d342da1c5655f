/*
 * Checks the shop screens against the purchases set on BillingClient. With none, Remove Ads and
 * Subscriptions leave the user unpaid, and Subscriptions' exit opens home. With one unacknowledged
 * purchase, Remove Ads turns premium on as it shows, finishes and starts itself again. Each wait
 * idles the main looper for three seconds so that delayed work can finish before the checks.
 */
package com.libs.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.ads.config.AdPreferences;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.jalvomex.photowithmusic.R;
import java.time.Duration;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    /**
     * The test purchases are shared across tests, so they are emptied after each one and a
     * purchase set in one test can't unlock the next.
     */
    @After
    public void noPurchases() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** The shop screens stay unpaid with the billing stand-in; leaving goes back home. */
    @Test
    public void shopsStayUnpaidAndExitHome() {
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        // The fab tap runs the purchase path with no purchases held, so premium must stay off
        // after the wait.
        removeAds.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AdPreferences.isPremium(removeAds));

        Subscriptions subscriptions = Robolectric.buildActivity(Subscriptions.class).setup().get();
        // Setup work posted to the main looper is run before exit is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        subscriptions.findViewById(R.id.btnExit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AdPreferences.isPremium(subscriptions));
        // Exit must start home, whose class name is written out in full.
        assertEquals("com.jalvomex.photowithmusic.MainHomeApplication",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A purchase the store holds (set here) is acknowledged when Remove Ads shows: premium, and the screen reopens. */
    @Test
    public void removeAdsUnlocksOnlyWithAPurchase() throws Exception {
        // The purchase carries only an order id, a token, a state and acknowledged=false. The
        // second argument passed is an empty string.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"orderId\":\"1\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}", "")));
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Premium must be on just from opening the screen, with no tap. The screen both finishes
        // and starts a fresh RemoveAdsActivity.
        assertTrue(AdPreferences.isPremium(removeAds));
        assertTrue(removeAds.isFinishing());
        assertEquals(RemoveAdsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
