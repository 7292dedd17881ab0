/*
 * Function called with a billing client to start an ad-removal purchase. "subscription" buys the
 * monthly product, and any other type buys the lifetime one. Cached product details go straight to
 * PurchaseLauncher; otherwise it queries the details for that single product id and gives
 * ProductDetailsListener the launcher to continue with.
 */
package app.billing;

import android.app.Activity;

import kotlin.collections.CollectionsKt;

public final class RemoveAdsPurchase implements kotlin.jvm.functions.Function1 {
    public final String purchaseType;
    public final BillingManager billingManager;
    public final Activity activity;
    public final PurchaseResultCallback resultCallback;

    public RemoveAdsPurchase(String purchaseType, BillingManager billingManager, Activity activity, PurchaseResultCallback resultCallback) {
        this.purchaseType = purchaseType;
        this.billingManager = billingManager;
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        h1.b_2 client = (h1.b_2) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        // Exact, case-sensitive match; a null purchaseType throws NullPointerException here.
        if (purchaseType.equals("subscription")) {
            // The subscription path uses mode 1 for PurchaseLauncher and 2 for
            // ProductDetailsListener; the lifetime path uses 0 and 3.
            final PurchaseLauncher purchaseLauncher = new PurchaseLauncher(client, activity, billingManager, resultCallback,  1);
            h1.j_2 productDetails = billingManager.monthlyProduct;
            if (productDetails != null) {
                purchaseLauncher.invoke(productDetails, null);
            } else {
                B.a_2 paramsBuilder = new B.a_2(27, false);
                J1.N_2 product = new J1.N_2();
                product.a = "remove_ads_monthly";
                // "subs" marks a subscription here, and "inapp" below marks a one-time product.
                // Each id is paired with its own type.
                product.b = "subs";
                paramsBuilder.s(CollectionsKt.listOf(product.a()));
                client.d(paramsBuilder.f(), new ProductDetailsListener(purchaseLauncher, 2, billingManager));
            }
        } else {
            final PurchaseLauncher purchaseLauncher2 = new PurchaseLauncher(client, activity, billingManager, resultCallback,  0);
            h1.j_2 productDetails2 = billingManager.lifetimeProduct;
            if (productDetails2 != null) {
                purchaseLauncher2.invoke(productDetails2, null);
            } else {
                B.a_2 paramsBuilder2 = new B.a_2(27, false);
                J1.N_2 product2 = new J1.N_2();
                product2.a = "remove_ads_lifetime";
                product2.b = "inapp";
                paramsBuilder2.s(CollectionsKt.listOf(product2.a()));
                client.d(paramsBuilder2.f(), new ProductDetailsListener(purchaseLauncher2, 3, billingManager));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
