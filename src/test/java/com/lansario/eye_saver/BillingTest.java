/*
 * Drives the remove-ads billing paths of MainActivity's method channel the way Dart calls them,
 * with products, purchases and connection behaviour set through static fields on h1.b_2 that each
 * test changes and reset() clears afterwards. Each test gets an activity from start(), calls the
 * channel handler with a Result that records every reply, then advances the main looper so the
 * asynchronous connection and queries finish before it checks the answer, the flutter.ads_removed
 * preference and the purchases' acknowledged flag. Destroying or pausing and resuming the activity
 * shows how queued work is failed and how a stale in-flight purchase is released.
 */
package com.lansario.eye_saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Remove-ads purchase, restore and status, through the channel handler as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Expected status when ownership cannot be settled: ownershipUnknown is true, both products
     * unavailable, and %s takes the error text. Both tests that use it store flutter.ads_removed
     * as true beforehand, and owned comes back true.
     */
    static final String UNKNOWN_MAP = "{available=false, price=null, productId=null, owned=true, subscriptionAvailable=false, subscriptionPrice=null, error=%s, ownershipUnknown=true}";
    ActivityController<MainActivity> controller;
    SharedPreferences prefs;

    @Before
    public void start() {
        // setup() runs create, start and resume, which leaves MainActivity.channel set for every
        // call below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The store and the "flutter." key prefix are the ones Dart's shared_preferences plugin
        // reads, so the flags checked here are what the Dart side sees.
        prefs = controller.get().getSharedPreferences("FlutterSharedPreferences", 0);
    }

    @After
    public void reset() {
        // These h1.b_2 fields are static and outlive a test, so they are cleared to keep one
        // test's products, purchases and connection settings out of the next.
        h1.b_2.products.clear();
        h1.b_2.purchases.clear();
        h1.b_2.completePurchase = false;
        h1.b_2.connectCode = null;
        h1.b_2.connectSilently = false;
    }

    /**
     * Calls the handler without running the looper, so the Result may still be unanswered on
     * return. "type" picks lifetime or subscription for purchases and is null for the other
     * methods.
     */
    static Result call(String method, String type) {
        Result r = new Result();
        MainActivity.channel.handler.onMethodCall(method, Collections.singletonMap("type", type), r);
        return r;
    }

    static Result run(String method, String type) {
        Result r = call(method, type);
        // Runs all tasks already due on the main looper without moving its clock, so the
        // connection and the queries finish before the caller asserts.
        idle(0);
        return r;
    }

    static void idle(long seconds) {
        // Moves the looper clock forward and runs what falls due, which is how the 12 s connection
        // wait and the 12 s purchase-flag age are reached without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void products() {
        // The lifetime product is priced $4.99. The monthly subscription has one offer whose
        // single pricing phase costs $1.99, which is what getPremiumStatus reports as
        // subscriptionPrice.
        h1.b_2.products.add(new h1.j_2("remove_ads_lifetime", "inapp", new h1.f("$4.99", null), null));
        ArrayList phases = new ArrayList(Arrays.asList(new h1.g_2("$1.99")));
        h1.b_2.products.add(new h1.j_2("remove_ads_monthly", "subs", null, new ArrayList(Arrays.asList(new h1.i_2("offer", new h1.h(phases))))));
    }

    static h1.l_2 hold(String id, String type, int state) {
        // Builds the purchase from Play-style JSON with acknowledged false, so a test can see that
        // verification sets it. Per the tests, purchaseState 1 passes verification and 4 does not.
        h1.l_2 p = new h1.l_2("{\"productIds\":[\"" + id + "\"],\"type\":\"" + type + "\",\"purchaseState\":" + state
                + ",\"acknowledged\":false,\"purchaseToken\":\"t-" + id + "\"}");
        h1.b_2.purchases.add(p);
        return p;
    }

    static void assertFailed(Result r, String code, String message) {
        // Exactly one answer is required, so a second reply after the error also fails the test.
        assertEquals(1, r.answers);
        assertEquals(code, r.code);
        assertEquals(message, r.message);
    }

    @Test
    public void purchaseLaunchesFlowAndRefusesSecondWhileInFlight() {
        products();
        Result lifetime = call("purchaseRemoveAds", "lifetime");
        // The first call is still waiting for the looper, so this one arrives while it is in
        // flight and is refused at once, before any idling.
        assertFailed(call("purchaseRemoveAds", "lifetime"), "PURCHASE_IN_PROGRESS", "A purchase is already in progress.");
        idle(0);
        // TRUE only reports that the flow launched. ads_removed stays false below because nothing
        // was bought.
        assertEquals(Boolean.TRUE, lifetime.value);
        // The user cancelled (the stand-in's default), which ends the purchase: a new one is taken.
        Result monthly = call("purchaseRemoveAds", "subscription");
        idle(0);
        assertEquals(Boolean.TRUE, monthly.value);
        assertFalse(prefs.getBoolean("flutter.ads_removed", false));
    }

    @Test
    public void purchaseOfUnavailableProductFails() {
        // With no products seeded each type fails with its own message. The second call is not
        // refused, which shows the first failure released the in-progress flag.
        assertFailed(run("purchaseRemoveAds", "lifetime"), "PURCHASE_FAILED", "Product unavailable");
        // The failure ended the purchase, so the next one is not refused.
        assertFailed(run("purchaseRemoveAds", "subscription"), "PURCHASE_FAILED", "Subscription unavailable");
    }

    @Test
    public void alreadyOwnedPurchaseIsVerified() {
        products();
        h1.l_2 held = hold("remove_ads_lifetime", "inapp", 1);
        // A purchase already held in state 1 is verified instead of launching a flow: the flag is
        // saved and the purchase acknowledged.
        assertEquals(Boolean.TRUE, run("purchaseRemoveAds", "lifetime").value);
        assertTrue(prefs.getBoolean("flutter.ads_removed", false));
        assertTrue(held.c.optBoolean("acknowledged"));
    }

    @Test
    public void alreadyOwnedButPendingPurchaseFailsVerification() {
        products();
        hold("remove_ads_lifetime", "inapp", 4);
        // Held but in state 4, the purchase is not verified, so the call fails and the flag stays
        // false.
        assertFailed(run("purchaseRemoveAds", "lifetime"), "PURCHASE_FAILED", "Product already owned but ownership could not be verified");
        assertFalse(prefs.getBoolean("flutter.ads_removed", false));
    }

    @Test
    public void completedPurchaseRemovesAdsAcknowledgesAndTellsDart() {
        products();
        h1.b_2.completePurchase = true;
        List<String> events = new ArrayList<>();
        // Captures only the method names the native side sends to Dart; exactly one, "adsRemoved",
        // must arrive.
        MainActivity.channel.dartListener = (method, args, result) -> events.add(method);
        assertEquals(Boolean.TRUE, run("purchaseRemoveAds", "lifetime").value);
        assertTrue(prefs.getBoolean("flutter.ads_removed", false));
        assertTrue(h1.b_2.purchases.get(0).c.optBoolean("acknowledged"));
        assertEquals(Arrays.asList("adsRemoved"), events);
    }

    @Test
    public void restoreFindsInAppThenSubscriptionElseFails() {
        // No purchase of either kind is held, so restore fails. Below, an in-app purchase is found
        // first; after clearing, a lone subscription is found.
        assertFailed(run("restorePurchases", null), "RESTORE_FAILED", "No purchase found to restore");
        h1.l_2 inapp = hold("remove_ads_lifetime", "inapp", 1);
        assertEquals(Boolean.TRUE, run("restorePurchases", null).value);
        assertTrue(inapp.c.optBoolean("acknowledged"));
        assertTrue(prefs.getBoolean("flutter.ads_removed", false));
        h1.b_2.purchases.clear();
        h1.l_2 subs = hold("remove_ads_monthly", "subs", 1);
        assertEquals(Boolean.TRUE, run("restorePurchases", null).value);
        assertTrue(subs.c.optBoolean("acknowledged"));
    }

    @Test
    public void restoreFailsWhenSubscriptionsCannotBeChecked() {
        run("getPremiumStatus", null);
        // The activity closes while the one-time query runs: the client closes and the subscription query cannot start.
        Result r = call("restorePurchases", null);
        // The destroy runs before the looper does, so the restore's later query step finds the
        // client released and fails with "Service disconnected" instead of "No purchase found to
        // restore".
        controller.pause().stop().destroy();
        idle(0);
        assertFailed(r, "RESTORE_FAILED", "Service disconnected");
    }

    @Test
    public void statusReportsOwnedAndNotOwnedAndSavesTheFlag() {
        products();
        hold("remove_ads_lifetime", "inapp", 1);
        // The string comparison depends on the map's toString listing its keys in this order.
        assertEquals("{available=true, price=$4.99, productId=remove_ads_lifetime, owned=true, subscriptionAvailable=true, subscriptionPrice=$1.99, error=null, ownershipUnknown=false}",
                run("getPremiumStatus", null).value.toString());
        assertTrue(prefs.getBoolean("flutter.ads_removed", false));
        h1.b_2.purchases.clear();
        assertEquals(Boolean.FALSE, ((java.util.Map) run("getPremiumStatus", null).value).get("owned"));
        // The default of true means this passes only if false was actually written, not merely
        // absent.
        assertFalse(prefs.getBoolean("flutter.ads_removed", true));
    }

    @Test
    public void statusWithUnknownOwnershipKeepsTheFlag() {
        products();
        run("getPremiumStatus", null);
        // Stored after a full status round, so the unknown result below must leave this saved true
        // untouched.
        prefs.edit().putBoolean("flutter.ads_removed", true).commit();
        // The activity closes while the product queries run: the purchase queries cannot start.
        Result r = call("getPremiumStatus", null);
        controller.pause().stop().destroy();
        idle(0);
        assertEquals("{available=true, price=$4.99, productId=remove_ads_lifetime, owned=true, subscriptionAvailable=true, subscriptionPrice=$1.99, error=Service disconnected, ownershipUnknown=true}",
                r.value.toString());
        assertTrue(prefs.getBoolean("flutter.ads_removed", false));
    }

    @Test
    public void statusFallsBackWhenConnectionFails() {
        prefs.edit().putBoolean("flutter.ads_removed", true).commit();
        // A connectCode of 3 makes connection setup fail, which status reports as "Billing setup
        // failed".
        h1.b_2.connectCode = 3;
        assertEquals(String.format(UNKNOWN_MAP, "Billing setup failed"), run("getPremiumStatus", null).value.toString());
    }

    @Test
    public void connectionTimeoutFailsEveryQueuedCallOnce() {
        prefs.edit().putBoolean("flutter.ads_removed", true).commit();
        // The connection never reports back, so only the timeout can end the wait.
        h1.b_2.connectSilently = true;
        Result status = call("getPremiumStatus", null);
        idle(11);
        // Each new caller restarts the 12 s wait.
        Result restore = call("restorePurchases", null);
        Result purchase = call("purchaseRemoveAds", "lifetime");
        idle(11);
        // Trace: status waits from 0 s; restore and purchase at 11 s restart the wait to end at 23
        // s; at 22 s nothing has been answered.
        assertEquals(0, status.answers + restore.answers + purchase.answers);
        // At 23 s the wait ends and all three calls are answered. Status answers with a value, not
        // an error.
        idle(1);
        assertEquals(String.format(UNKNOWN_MAP, "Billing connection timed out"), status.value.toString());
        // Sixty more seconds prove that nothing answers a second time.
        idle(60);
        assertEquals(1, status.answers);
        assertFailed(restore, "RESTORE_FAILED", "Billing connection timed out");
        assertFailed(purchase, "PURCHASE_FAILED", "Billing connection timed out");
    }

    @Test
    public void destroyFailsQueuedBillingWork() {
        Result restore = call("restorePurchases", null);
        Result purchase = call("purchaseRemoveAds", "lifetime");
        // Calls queued before any connection are failed once with "BillingManager released", and
        // the destroy clears the static channel.
        controller.pause().stop().destroy();
        idle(60);
        assertFailed(restore, "RESTORE_FAILED", "BillingManager released");
        assertFailed(purchase, "PURCHASE_FAILED", "BillingManager released");
        assertNull(MainActivity.channel);
    }

    @Test
    public void resumeClearsPurchaseFlagOlderThan12s() {
        h1.b_2.connectSilently = true;
        call("purchaseRemoveAds", "lifetime");
        // Trace: the purchase starts at 0 s on a silent connection; restore at 6 s pushes the
        // connection timeout to 18 s, so the timeout has not yet ended the purchase.
        idle(6);
        call("restorePurchases", null);
        idle(5);
        // At 11 s the purchase flag is younger than 12 s, so resuming keeps it and a new purchase
        // is refused.
        controller.pause().resume();
        assertFailed(call("purchaseRemoveAds", "lifetime"), "PURCHASE_IN_PROGRESS", "A purchase is already in progress.");
        idle(1);
        // At 12 s, resuming clears the flag. The new purchase is accepted and waits on the
        // connection, so it has no answer yet.
        controller.pause().resume();
        assertEquals(0, call("purchaseRemoveAds", "lifetime").answers);
    }
}
