package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Starts the store purchase flow once product details arrive: kind 0 for a one-time product, any
 * other kind for a subscription. Both paths fail through notifyResult when the details are null.
 * Otherwise they build flow parameters holding a single entry with the details and an offer token,
 * launch the flow on the stored activity and map the response code to the callback. Only the
 * one-time path treats code 7 specially, handing off to PurchaseCheckCallback kind 1 to verify the
 * existing purchase.
 */
public final class PurchaseLauncher implements kotlin.jvm.functions.Function2 {
    public final Activity activity;
    public final h1.b_2 billingClient;
    public final PurchaseResultCallback callback;
    public final int kind;
    public final BillingManager manager;

    public PurchaseLauncher(h1.b_2 billingClient, Activity activity, BillingManager billingManager, PurchaseResultCallback purchaseResultCallback, int kind) {
        this.kind = kind;
        this.billingClient = billingClient;
        this.activity = activity;
        this.manager = billingManager;
        this.callback = purchaseResultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.j_2 productDetails = (h1.j_2) obj;
        String error = (String) obj2;
        switch (kind) {
            case 0:
                BillingManager billingManager = this.manager;
                final PurchaseResultCallback purchaseResultCallback = this.callback;
                // Null details mean the product lookup failed. The lookup's error is passed on
                // when present, otherwise "Product unavailable".
                if (productDetails == null) {
                    if (error == null) {
                        error = "Product unavailable";
                    }
                    BillingManager.notifyResult(billingManager, purchaseResultCallback, false, error);
                } else {
                    b0.a_2 flowBuilder = new b0.a_2(21, false);
                    flowBuilder.x = new A3.f();
                    b0.a_2 paramsBuilder = new b0.a_2(22, false);
                    paramsBuilder.w = productDetails;
                    // When a() is present, its offer token b is copied into the entry; without a()
                    // the entry carries no token.
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String detailsOfferToken = productDetails.a().b;
                        if (detailsOfferToken != null) {
                            paramsBuilder.x = detailsOfferToken;
                        }
                    }
                    // The details were just stored and are known to be non-null in this branch, so
                    // this check does not throw here.
                    if (paramsBuilder.w == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    List paramsList = CollectionsKt.listOf(new h1.d(paramsBuilder));
                    // The single-entry list is copied into a fresh ArrayList before the flow
                    // parameters are built from the builder.
                    flowBuilder.w = new ArrayList(paramsList);
                    A0.b_2 flowParams = flowBuilder.d();
                    h1.b_2 billingClient = this.billingClient;
                    h1.e_2 result = billingClient.c(this.activity, flowParams);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "launchBillingFlow(...)");
                    int responseCode = result.a;
                    // True means only that c returned code 0 for the launch. Any other code except
                    // 7 fails with the result's message c.
                    if (responseCode != 0) {
                        if (responseCode != 7) {
                            BillingManager.notifyResult(billingManager, purchaseResultCallback, false, result.c);
                        } else {
                            // Item already owned: verify the existing purchase instead.
                            billingManager.restorePurchases(billingClient, new PurchaseCheckCallback(billingManager, billingClient, purchaseResultCallback, 1));
                        }
                    } else {
                        BillingManager.notifyResult(billingManager, purchaseResultCallback, true, null);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                BillingManager billingManager2 = this.manager;
                PurchaseResultCallback purchaseResultCallback2 = this.callback;
                if (productDetails == null) {
                    if (error == null) {
                        error = "Subscription unavailable";
                    }
                    BillingManager.notifyResult(billingManager2, purchaseResultCallback2, false, error);
                } else {
                    // The subscription path takes the token of the first offer in h. A null list,
                    // an empty list or a first offer without a token all leave offerToken null.
                    ArrayList offers = productDetails.h;
                    h1.i_2 firstOffer = offers != null ? (h1.i_2) kotlin.collections.CollectionsKt.firstOrNull(offers) : null;
                    String offerToken = firstOffer != null ? firstOffer.a : null;
                    // A missing token becomes "", which the isEmpty check below rejects. That
                    // IllegalArgumentException propagates out of invoke rather than reaching the
                    // callback.
                    if (offerToken == null) {
                        offerToken = "";
                    }
                    b0.a_2 flowBuilder = new b0.a_2(21, false);
                    flowBuilder.x = new A3.f();
                    b0.a_2 paramsBuilder = new b0.a_2(22, false);
                    paramsBuilder.w = productDetails;
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String detailsOfferToken = productDetails.a().b;
                        if (detailsOfferToken != null) {
                            paramsBuilder.x = detailsOfferToken;
                        }
                    }
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    // The first offer's token replaces any token taken from a() above, so for
                    // subscriptions the offer list decides the token.
                    paramsBuilder.x = offerToken;
                    if (paramsBuilder.w == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    List paramsList = CollectionsKt.listOf(new h1.d(paramsBuilder));
                    flowBuilder.w = new ArrayList(paramsList);
                    A0.b_2 flowParams = flowBuilder.d();
                    h1.e_2 result = this.billingClient.c(this.activity, flowParams);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "launchBillingFlow(...)");
                    // Here every nonzero code, including 7, is reported as failure; no ownership
                    // check follows.
                    if (result.a != 0) {
                        BillingManager.notifyResult(billingManager2, purchaseResultCallback2, false, result.c);
                    } else {
                        BillingManager.notifyResult(billingManager2, purchaseResultCallback2, true, null);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
