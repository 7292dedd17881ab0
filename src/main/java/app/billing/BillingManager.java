/*
 * Drives ad-removal purchases. It lazily builds the billing client and preferences, and queues
 * work until the client is ready. runWhenReady is the entry point: a ready client runs the action
 * at once; otherwise the action joins pendingActions, a connection attempt starts if none is under
 * way, and a 12-second task is re-armed on the main-thread handler. A completed purchase stores
 * the ads_removed flag, notifies adsState, and is acknowledged if not yet acknowledged.
 * purchaseInFlight is cleared by failures passed through notifyResult and by every purchases
 * update.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lansario.eye_saver.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class BillingManager implements h1.PurchasesUpdatedListener {
    public final Context context;
    public final MainActivityProvider settings;
    public final AdsRemovedNotifier adsState;
    /**
     * Created on first getValue, so building the manager touches no preferences or client.
     */
    public final kotlin.Lazy preferences;
    public final kotlin.Lazy billingClientHolder;
    public final Handler handler;
    /**
     * Actions waiting for the client; flushPending drains them and fails each one.
     */
    public final ArrayList pendingActions;
    /**
     * Once set, later waiters only restart the timer instead of opening a second connection
     * attempt.
     */
    public boolean connectionPending;
    public long lastRetryTime;
    /**
     * The single scheduled timeout. cancelRetry and runWhenReady remove the old task before
     * replacing it, so at most one task is posted through these methods.
     */
    public app.async.TimeoutTask retryTask;
    public boolean purchaseInFlight;
    /**
     * Cached product details; when they are present, RemoveAdsPurchase skips the details query.
     */
    public h1.j_2 lifetimeProduct;
    public h1.j_2 monthlyProduct;

    public BillingManager(MainActivity context, MainActivityProvider settings, AdsRemovedNotifier adsState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.settings = settings;
        this.adsState = adsState;
        this.preferences = kotlin.LazyKt.lazy(new ServiceProvider(this, 0));
        this.billingClientHolder = kotlin.LazyKt.lazy(new ServiceProvider(this, 1));
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingActions = new ArrayList();
    }

    /**
     * A purchaseState of 4 counts as pending. A missing field defaults to 1, which counts as not
     * pending.
     */
    public static boolean isNotPending(h1.l_2 purchase) {
        return purchase.c.optInt("purchaseState", 1) != 4;
    }

    /**
     * Only a failure clears purchaseInFlight; after a success it stays set until
     * onPurchasesUpdated clears it.
     */
    public static final void notifyResult(BillingManager billingManager, kotlin.jvm.functions.Function2 callback, boolean success, String message) {
        if (!success) {
            billingManager.purchaseInFlight = false;
        }
        callback.invoke(success, message);
    }

    public final void cancelRetry() {
        app.async.TimeoutTask retryTask = this.retryTask;
        if (retryTask != null) {
            this.handler.removeCallbacks(retryTask);
        }
        this.retryTask = null;
    }

    public final void flushPending(String message) {
        ArrayList arrayList = this.pendingActions;
        if (!arrayList.isEmpty()) {
            // Copies and clears the queue before running callbacks, so a callback that queues new
            // work is neither failed nor iterated in this pass.
            Iterable snapshot = kotlin.collections.CollectionsKt.toList(arrayList);
            arrayList.clear();
            // The timer is cancelled only when something was queued; an empty queue leaves it
            // running.
            cancelRetry();
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {
                ((PendingBillingAction) it.next()).onFailure.invoke(message);
            }
        }
    }

    public final h1.b_2 getBillingClient() {
        return (h1.b_2) this.billingClientHolder.getValue();
    }

    public final void handlePurchase(h1.b_2 billingClient, h1.l_2 purchase) {
        if (!isNotPending(purchase)) {
            return;
        }
        JSONObject json = purchase.c;
        ((SharedPreferences) this.preferences.getValue()).edit().putBoolean("flutter.ads_removed", true).apply();
        this.adsState.notifyRemoved(true);
        // A missing acknowledged field defaults to true, which skips acknowledgement.
        if (json.optBoolean("acknowledged", true)) {
            return;
        }
        // Uses token if present, and otherwise falls back to purchaseToken.
        String token = json.optString("token", json.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        A0.a_2 acknowledgeParams = new A0.a_2();
        acknowledgeParams.v = token;
        billingClient.a(acknowledgeParams, new AcknowledgeListener(8));
    }

    public final void onPurchasesUpdated(h1.e_2 billingResult, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Clears the in-flight flag for every result, including errors and empty lists.
        this.purchaseInFlight = false;
        // Only response code 0 with at least one purchase goes on; everything else returns here.
        if (billingResult.a != 0 || list == null || list.isEmpty()) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            h1.l_2 purchase = (h1.l_2) it.next();
            // Only purchases whose a() list contains one of the two ad-removal ids reach
            // handlePurchase; the rest are ignored.
            if (purchase.a().contains("remove_ads_lifetime") || purchase.a().contains("remove_ads_monthly")) {
                handlePurchase(getBillingClient(), purchase);
            }
        }
    }

    public final void restorePurchases(h1.b_2 billingClient, kotlin.jvm.functions.Function3 callback) {
        PurchaseQueryCallback purchaseQueryCallback = new PurchaseQueryCallback(callback, this, 0);
        billingClient.getClass();
        String type = "inapp";
        // When this scheduling call returns null, the callback is invoked right away with the
        // client's k() result, so the caller still gets an answer.
        if (h1.b_2.g(new R1.e_2(billingClient, purchaseQueryCallback, type), 30000L, new V2.L_2(billingClient, 15, purchaseQueryCallback), billingClient.h(), billingClient.f()) == null) {
            h1.e_2 result = billingClient.k();
            billingClient.t(25, 9, result);
            com.google.android.gms.internal.play_billing.o_2 logger = com.google.android.gms.internal.play_billing.r_2.w;
            purchaseQueryCallback.onPurchasesResult(result, com.google.android.gms.internal.play_billing.v_2.z);
        }

    }

    public final void runWhenReady(kotlin.jvm.functions.Function1 onReady, kotlin.jvm.functions.Function1 onFailure) {
        h1.b_2 client = getBillingClient();
        // Runs onReady at once with the client when z or F() reports it ready; otherwise the pair
        // is queued.
        if (client.z ? true : client.F()) {
            onReady.invoke(getBillingClient());
            return;
        }

        final PendingBillingAction pendingBillingAction = new PendingBillingAction(onReady, onFailure);
        this.pendingActions.add(pendingBillingAction);
        // A connection is already being attempted, so only the 12000 ms timer restarts, moving the
        // deadline to 12 s after this latest caller.
        if (this.connectionPending) {
            app.async.TimeoutTask timeoutTask = this.retryTask;
            if (timeoutTask != null) {
                this.handler.removeCallbacks(timeoutTask);
            }
            final Handler handler = this.handler;
            final app.async.TimeoutTask timeoutTask2 = new app.async.TimeoutTask(2, this);
            this.retryTask = timeoutTask2;
            handler.postDelayed(timeoutTask2, 12000L);
            return;
        }
        // First waiter: marks the attempt and arms the timer before starting the connection.
        this.connectionPending = true;
        app.async.TimeoutTask timeoutTask3 = this.retryTask;
        if (timeoutTask3 != null) {
            this.handler.removeCallbacks(timeoutTask3);
        }
        final Handler handler2 = this.handler;
        final app.async.TimeoutTask timeoutTask4 = new app.async.TimeoutTask(2, this);
        this.retryTask = timeoutTask4;
        handler2.postDelayed(timeoutTask4, 12000L);
        getBillingClient().e(new BillingConnectionListener(8, this));
    }
}
