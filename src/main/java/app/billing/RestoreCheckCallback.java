package app.billing;

/**
 * Ends the restore chain after the subscription ownership check and reports to the callback
 * directly. An owned subscription with a purchase is handled and reported as success. An unknown
 * state fails with this check's error or a default. Any other state fails, preferring the message
 * carried from the earlier one-time check.
 */
public final class RestoreCheckCallback implements kotlin.jvm.functions.Function3 {
    public final PurchaseResultCallback callback;
    public final h1.b_2 billingClient;
    public final BillingManager manager;
    public final String message;

    public RestoreCheckCallback(BillingManager billingManager, h1.b_2 billingClient, PurchaseResultCallback purchaseResultCallback, String message) {
        this.manager = billingManager;
        this.billingClient = billingClient;
        this.callback = purchaseResultCallback;
        this.message = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        h1.l_2 purchase = (h1.l_2) obj;
        OwnershipState subState = (OwnershipState) obj2;
        String error = (String) obj3;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subState, "subState");
        // A null purchase with OWNED is not treated as success; it falls to the final branch.
        if (subState == OwnershipState.OWNED && purchase != null) {
            this.manager.handlePurchase(this.billingClient, purchase);
            this.callback.invoke(Boolean.TRUE, null);
        } else if (subState == OwnershipState.UNKNOWN) {
            if (error == null) {
                error = "Could not verify subscription purchases";
            }
            this.callback.invoke(Boolean.FALSE, error);
        } else {
            // Example: if the one-time check supplied "A" and this check supplied "B", the caller
            // sees "A". "No purchase found to restore" appears only when both are null.
            String earlierMessage = this.message;
            if (earlierMessage != null) {
                error = earlierMessage;
            } else if (error == null) {
                error = "No purchase found to restore";
            }
            this.callback.invoke(Boolean.FALSE, error);
        }
        return kotlin.Unit.INSTANCE;
    }
}
