package app.billing;

/**
 * Holds the manager, client and continuation for a product query.
 */
public final class ProductQueryContinuation implements r4.a_2 {
    public final h1.b_2 billingClient;
    public final N4.c_2 continuation;
    public final BillingManager manager;

    public ProductQueryContinuation(BillingManager manager, h1.b_2 billingClient, N4.c_2 continuation) {
        this.manager = manager;
        this.billingClient = billingClient;
        this.continuation = continuation;
    }
}
