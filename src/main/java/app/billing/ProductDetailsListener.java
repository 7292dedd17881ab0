package app.billing;

import java.util.List;

/**
 * Product details for a purchase: kind 2 the monthly subscription, kind 3 the lifetime product.
 * Found details are cached on the manager and handed to the launcher.
 */
public final class ProductDetailsListener implements h1.ProductDetailsResponseListener {
    public final PurchaseLauncher launcher;
    public final int kind;
    public final BillingManager manager;

    public ProductDetailsListener(PurchaseLauncher launcher, int kind, BillingManager manager) {
        this.launcher = launcher;
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onProductDetailsResponse(h1.e_2 result, List list) {
        h1.j_2 details = SubscriptionQueryListener.find(result, list, kind == 2 ? "remove_ads_monthly" : "remove_ads_lifetime");
        if (details != null && kind == 2) {
            manager.monthlyProduct = details;
        } else if (details != null) {
            manager.lifetimeProduct = details;
        }
        // A failed query passes its message; a missing product leaves the launcher's default.
        launcher.invoke(details, result.a == 0 ? null : result.c);
    }
}
