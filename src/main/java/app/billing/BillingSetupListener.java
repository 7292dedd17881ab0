/*
 * Handles the two outcomes of billing setup, and which one runs depends on the constructor that
 * built the instance. With a connected client it starts the product details query for the lifetime
 * in-app product, handing the subscription product list and a ProductQueryContinuation to that
 * query's listener. With an error message it sends a fallback status map straight to the result
 * sink. The fallback map uses the same eight keys as StatusReporter's map, so callers can read
 * either one the same way.
 */
package app.billing;

import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class BillingSetupListener implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 resultSink;
    public final BillingManager manager;

    /**
     * Argument order picks the branch: (resultSink, manager) builds the error-reporting mode 1,
     * which expects a String message as the invoke argument.
     */
    public BillingSetupListener(kotlin.jvm.functions.Function1 resultSink, BillingManager manager) {
        this.mode = 1;
        this.resultSink = resultSink;
        this.manager = manager;
    }

    /**
     * (manager, resultSink) builds mode 0, which expects the billing client as the invoke
     * argument.
     */
    public BillingSetupListener(BillingManager manager, kotlin.jvm.functions.Function1 resultSink) {
        this.mode = 0;
        this.manager = manager;
        this.resultSink = resultSink;
    }

    @Override
    public final Object invoke(Object object) {
        switch (mode) {
            case 0:
                {
                    h1.b_2 client = (h1.b_2) object;
                    ProductQueryContinuation continuation = new ProductQueryContinuation(this.manager, client, resultSink);
                    J1.N_2 lifetimeProduct = new J1.N_2();
                    lifetimeProduct.a = "remove_ads_lifetime";
                    lifetimeProduct.b = "inapp";
                    List lifetimeProducts = CollectionsKt.listOf(lifetimeProduct.a());
                    J1.N_2 subscriptionProduct = new J1.N_2();
                    subscriptionProduct.a = "remove_ads_monthly";
                    subscriptionProduct.b = "subs";
                    List subscriptionProducts = CollectionsKt.listOf(subscriptionProduct.a());
                    B.a_2 paramsBuilder = new B.a_2(27, false);
                    paramsBuilder.s(lifetimeProducts);
                    // Only the lifetime product list goes into this query's parameters; the
                    // subscription list is handed to SubscriptionQueryListener instead.
                    client.d(paramsBuilder.f(), new SubscriptionQueryListener(client, subscriptionProducts, continuation, 0));
                    break;
                }
            default:
                {
                    kotlin.Pair[] pairs = new kotlin.Pair[8];
                    String errorMessage = (String) object;
                    pairs[0] = new kotlin.Pair("available", Boolean.FALSE);
                    pairs[1] = new kotlin.Pair("price", null);
                    pairs[2] = new kotlin.Pair("productId", null);
                    // Ownership falls back to the last stored flag, defaulting to false, and
                    // ownershipUnknown is always true here because no purchase query was made.
                    Boolean owned = ((SharedPreferences) this.manager.preferences.getValue()).getBoolean("flutter.ads_removed", false);
                    pairs[3] = new kotlin.Pair("owned", owned);
                    pairs[4] = new kotlin.Pair("subscriptionAvailable", Boolean.FALSE);
                    pairs[5] = new kotlin.Pair("subscriptionPrice", null);
                    pairs[6] = new kotlin.Pair("error", errorMessage);
                    pairs[7] = new kotlin.Pair("ownershipUnknown", Boolean.TRUE);
                    Map map = kotlin.collections.MapsKt.mapOf(pairs);
                    resultSink.invoke(map);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
