package app.billing;

/**
 * Handles one ownership check result, in a mode picked by kind. Kind 0 covers one-time purchases:
 * an owned purchase is handled and reported as success, and an unknown state fails. Any other
 * state falls through to a subscription query, whose result goes to RestoreCheckCallback along
 * with the one-time error. Any other kind, which PurchaseLauncher passes as 1 when a launch
 * reports the item already owned, either confirms the owned purchase or fails. That mode reports
 * through BillingManager.notifyResult rather than calling the callback directly.
 */
public final class PurchaseCheckCallback implements kotlin.jvm.functions.Function3 {
    public final kotlin.jvm.functions.Function2 callback;
    public final h1.b_2 billingClient;
    public final BillingManager manager;
    public final int kind;

    public PurchaseCheckCallback(BillingManager billingManager, h1.b_2 billingClient, kotlin.jvm.functions.Function2 callback, int kind) {
        this.kind = kind;
        this.manager = billingManager;
        this.billingClient = billingClient;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlin.jvm.functions.Function2 callback = this.callback;
        h1.b_2 billingClient = this.billingClient;
        BillingManager billingManager = this.manager;
        // Both branches assume the stored Function2 is a PurchaseResultCallback; any other
        // implementation makes this cast throw ClassCastException.
        PurchaseResultCallback purchaseResultCallback = (PurchaseResultCallback) callback;
        h1.l_2 purchase = (h1.l_2) obj;
        switch (kind) {
            case 0:
                OwnershipState inappState = (OwnershipState) obj2;
                String inappError = (String) obj3;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inappState, "inappState");
                // Success needs both OWNED and a non-null purchase. OWNED with a null purchase is
                // not UNKNOWN, so it falls through to the subscription check, as NOT-owned would.
                if (inappState != OwnershipState.OWNED || purchase == null) {
                    boolean isUnknown = inappState == OwnershipState.UNKNOWN;
                    if (isUnknown) {
                        // A supplied error is kept; the default text is used only when the check
                        // gave none.
                        if (inappError == null) {
                            inappError = "Could not verify one-time purchases";
                        }
                        purchaseResultCallback.invoke(Boolean.FALSE, inappError);
                    } else {
                        // No one-time purchase owned: check subscriptions next.
                        RestoreCheckCallback restoreCheckCallback = new RestoreCheckCallback(billingManager, billingClient, purchaseResultCallback, inappError);
                        billingManager.getClass();
                        PurchaseQueryCallback purchaseQueryCallback = new PurchaseQueryCallback(restoreCheckCallback, billingManager, 1);
                        billingClient.getClass();
                        // The query asks for the "subs" product type and delivers its purchases to
                        // purchaseQueryCallback. The second object also holds the callback and is
                        // handed over as the timeout argument.
                        final R1.e_2 subsQuery = new R1.e_2(billingClient, purchaseQueryCallback, "subs");
                        final V2.L_2 subsTimeout = new V2.L_2(billingClient, 15, purchaseQueryCallback);
                        // The query is started with a 30000 ms timeout. When this call returns
                        // null, the callback is invoked at once with the client's k() result and
                        // the static list v_2.z, so the restore chain still reaches
                        // RestoreCheckCallback.
                        if (h1.b_2.g(subsQuery, 30000L, subsTimeout, billingClient.h(), billingClient.f()) == null) {
                            h1.e_2 errorResult = billingClient.k();
                            billingClient.t(25, 9, errorResult);
                            com.google.android.gms.internal.play_billing.o_2 listSentinel = com.google.android.gms.internal.play_billing.r_2.w;
                            com.google.android.gms.internal.play_billing.v_2 emptyPurchases = com.google.android.gms.internal.play_billing.v_2.z;
                            purchaseQueryCallback.onPurchasesResult(errorResult, emptyPurchases);
                        }
                    }
                } else {
                    // The purchase is passed to handlePurchase before success is reported, so the
                    // manager has processed it by the time the caller hears true.
                    billingManager.handlePurchase(billingClient, purchase);
                    purchaseResultCallback.invoke(Boolean.TRUE, null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                OwnershipState purchaseState = (OwnershipState) obj2;
                String ownedError = (String) obj3;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseState, "state");
                // Unlike kind 0, this mode does not tell UNKNOWN apart from not owned: every state
                // except OWNED with a purchase ends in failure.
                if (purchaseState != OwnershipState.OWNED || purchase == null) {
                    if (ownedError == null) {
                        ownedError = "Product already owned but ownership could not be verified";
                    }
                    BillingManager.notifyResult(billingManager, purchaseResultCallback, false, ownedError);
                } else {
                    billingManager.handlePurchase(billingClient, purchase);
                    BillingManager.notifyResult(billingManager, purchaseResultCallback, true, null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
