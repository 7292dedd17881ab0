package app.billing;

/**
 * Holds the manager, client and continuation for a product query.
 */
public final class ProductQueryContinuation implements r4.a_2 {
    public final h1.b_2 billingClient;
    public final C4.l_2 continuation;
    public final BillingManager manager;

    public ProductQueryContinuation(BillingManager manager, h1.b_2 billingClient, C4.l_2 continuation) {
        this.manager = manager;
        this.billingClient = billingClient;
        this.continuation = continuation;
    }

    // Caches the details RemoveAdsPurchase reads, then checks ownership for the status map.
    @Override
    public final void onProducts(h1.j_2 lifetime, h1.j_2 subs, String lifetimeError, String subsError) {
        if (lifetime != null) {
            manager.lifetimeProduct = lifetime;
        }
        if (subs != null) {
            manager.monthlyProduct = subs;
        }
        manager.restorePurchases(billingClient, new AdsStatusQuery(manager, billingClient, continuation, lifetime, subs, lifetimeError, subsError));
    }
}
