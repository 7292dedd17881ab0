/*
 * Chains two product-detail queries on one client. The kind 0 listener looks up the lifetime
 * product in the first reply, queries subsProducts, and passes along a kind 1 listener that
 * carries that result and its error. The kind 1 listener looks up the monthly product and hands
 * lifetime, monthly and both errors to the continuation in a single call.
 */
package app.billing;

import java.util.List;

/**
 * Kind 0 takes the lifetime details and queries the subscription; kind 1 takes the subscription
 * details and hands both results to the continuation.
 */
public final class SubscriptionQueryListener implements h1.ProductDetailsResponseListener {
    public final h1.b_2 client;
    public final List subsProducts;
    public final ProductQueryContinuation continuation;
    public final int kind;
    public final h1.j_2 lifetime;
    public final String lifetimeError;

    public SubscriptionQueryListener(h1.b_2 client, List subsProducts, ProductQueryContinuation continuation, int kind) {
        this(client, subsProducts, continuation, kind, null, null);
    }

    public SubscriptionQueryListener(h1.b_2 client, List subsProducts, ProductQueryContinuation continuation, int kind, h1.j_2 lifetime, String lifetimeError) {
        this.client = client;
        this.subsProducts = subsProducts;
        this.continuation = continuation;
        this.kind = kind;
        this.lifetime = lifetime;
        this.lifetimeError = lifetimeError;
    }

    // The entry with productId id when the query succeeded, else null.
    public static h1.j_2 find(h1.e_2 result, List list, String id) {
        // A nonzero result.a yields null even when the list has entries, and if several entries
        // match id, the first one is returned.
        if (result.a == 0) {
            for (Object details : list) {
                if (id.equals(((h1.j_2) details).c)) {
                    return (h1.j_2) details;
                }
            }
        }
        return null;
    }

    @Override
    public final void onProductDetailsResponse(h1.e_2 result, List list) {
        // The error is result.c only for a failed reply, so a successful reply without the product
        // gives null details together with a null error.
        String error = result.a == 0 ? null : result.c;
        if (kind == 0) {
            B.a_2 paramsBuilder = new B.a_2(27, false);
            paramsBuilder.s(subsProducts);
            client.d(paramsBuilder.f(), new SubscriptionQueryListener(client, subsProducts, continuation, 1, find(result, list, "remove_ads_lifetime"), error));
        } else {
            continuation.onProducts(lifetime, find(result, list, "remove_ads_monthly"), lifetimeError, error);
        }
    }
}
