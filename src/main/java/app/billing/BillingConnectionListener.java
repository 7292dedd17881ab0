/*
 * Handles the outcome of a billing connection attempt: setup success, setup failure and disconnect
 * all clear connectionPending. A nonzero result.a or a disconnect fails every queued action with a
 * message, and success hands the client to each queued action once.
 */
package app.billing;

import java.util.List;

/**
 * Connection listener of BillingManager.runWhenReady: runs the queued actions once connected,
 * fails them otherwise.
 */
public final class BillingConnectionListener implements h1.BillingClientStateListener {
    public final BillingManager manager;

    public BillingConnectionListener(int kind, BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBillingSetupFinished(h1.e_2 result) {
        BillingManager manager = this.manager;
        manager.connectionPending = false;
        manager.cancelRetry();
        if (result.a != 0) {
            manager.flushPending(result.c == null || result.c.isEmpty() ? "Billing setup failed" : result.c);
            return;
        }
        // The queue is copied and cleared before any action runs, so the loop walks a fixed list
        // and anything queued while the actions run is not part of this pass.
        List actions = kotlin.collections.CollectionsKt.toList(manager.pendingActions);
        manager.pendingActions.clear();
        for (Object action : actions) {
            ((PendingBillingAction) action).onReady.invoke(manager.getBillingClient());
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        manager.connectionPending = false;
        manager.flushPending("Billing service disconnected");
    }
}
