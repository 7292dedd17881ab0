/*
 * Receives an in-app ownership state and error, in the (purchase, state, error) form that
 * PurchaseQueryCallback produces, and starts a subscription purchase query. That query's
 * PurchaseQueryCallback feeds a StatusReporter, which merges both outcomes with the product
 * details and earlier errors into one result map. Each instance carries everything gathered so
 * far, so the final report needs no shared state.
 */
package app.billing;

public final class AdsStatusQuery implements kotlin.jvm.functions.Function3 {
    public final BillingManager manager;
    public final h1.b_2 billingClient;
    public final kotlin.jvm.functions.Function1 resultSink;
    public final h1.j_2 lifetimeDetails;
    public final h1.j_2 subscriptionDetails;
    public final String primaryError;
    public final String secondaryError;

    public AdsStatusQuery(BillingManager manager, h1.b_2 billingClient, kotlin.jvm.functions.Function1 resultSink, h1.j_2 lifetimeDetails, h1.j_2 subscriptionDetails, String primaryError, String secondaryError) {
        this.manager = manager;
        this.billingClient = billingClient;
        this.resultSink = resultSink;
        this.lifetimeDetails = lifetimeDetails;
        this.subscriptionDetails = subscriptionDetails;
        this.primaryError = primaryError;
        this.secondaryError = secondaryError;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        OwnershipState inappState = (OwnershipState) object2;
        String error = (String) object3;
        BillingManager manager = this.manager;
        StatusReporter reporter = new StatusReporter(manager, inappState, resultSink, lifetimeDetails, subscriptionDetails, primaryError, secondaryError, error);
        // Mode 1 makes the callback look for the monthly subscription rather than the lifetime
        // product.
        PurchaseQueryCallback callback = new PurchaseQueryCallback(reporter, manager, 1);
        h1.b_2 client = this.billingClient;
        // Query subscription purchases; if the query cannot be started, report the client's failure result.
        if (h1.b_2.g(new R1.e_2(client, callback, "subs"), 30000L, new V2.L_2(client, 15, callback), client.h(), client.f()) == null) {
            h1.e_2 result = client.k();
            client.t(25, 9, result);
            com.google.android.gms.internal.play_billing.o_2 listSource = com.google.android.gms.internal.play_billing.r_2.w;
            callback.onPurchasesResult(result, com.google.android.gms.internal.play_billing.v_2.z);
        }
        return kotlin.Unit.INSTANCE;
    }
}
