/*
 * Takes the results of the lifetime and subscription product queries and stores any non-null
 * details on the manager. It then starts an ownership check, passing both products, their error
 * strings and the continuation on to AdsStatusQuery.
 */
package app.billing;

public final class ProductQueryContinuation implements kotlin.Function {
    public final h1.b_2 billingClient;
    public final kotlin.jvm.functions.Function1 continuation;
    public final BillingManager manager;

    public ProductQueryContinuation(BillingManager manager, h1.b_2 billingClient, kotlin.jvm.functions.Function1 continuation) {
        this.manager = manager;
        this.billingClient = billingClient;
        this.continuation = continuation;
    }

    // Caches the details RemoveAdsPurchase reads, then checks ownership for the status map.
    public final void onProducts(h1.j_2 lifetime, h1.j_2 subs, String lifetimeError, String subsError) {
        // A null result keeps whatever details the manager cached from an earlier query, so a
        // failed query does not erase them.
        if (lifetime != null) {
            manager.lifetimeProduct = lifetime;
        }
        if (subs != null) {
            manager.monthlyProduct = subs;
        }
        manager.restorePurchases(billingClient, new AdsStatusQuery(manager, billingClient, continuation, lifetime, subs, lifetimeError, subsError));
    }
}
