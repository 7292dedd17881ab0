/*
 * Builds the final ads-removal status from two states: the in-app ownership state captured at
 * construction and the subscription state passed to invoke. When both states are known it updates
 * the stored ads_removed flag, and it sends one eight-key map to the result sink. Prices and
 * availability come from the product details given at construction. The error field takes the
 * first non-null of the three constructor errors, else the error passed to invoke.
 */
package app.billing;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public final class StatusReporter implements kotlin.jvm.functions.Function3 {
    public final BillingManager manager;
    public final OwnershipState inappState;
    public final kotlin.jvm.functions.Function1 resultSink;
    public final h1.j_2 lifetimeDetails;
    public final h1.j_2 subscriptionDetails;
    public final String primaryError;
    public final String secondaryError;
    public final String tertiaryError;

    public StatusReporter(BillingManager manager, OwnershipState state, kotlin.jvm.functions.Function1 resultSink, h1.j_2 lifetimeDetails, h1.j_2 subscriptionDetails, String primaryError, String secondaryError, String tertiaryError) {
        this.manager = manager;
        this.inappState = state;
        this.resultSink = resultSink;
        this.lifetimeDetails = lifetimeDetails;
        this.subscriptionDetails = subscriptionDetails;
        this.primaryError = primaryError;
        this.secondaryError = secondaryError;
        this.tertiaryError = tertiaryError;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        OwnershipState subState = (OwnershipState) obj2;
        String error = (String) obj3;
        // The stored flag is the starting value and survives only when neither state is OWNED and
        // they are not both NOT_OWNED; for example, NOT_OWNED plus UNKNOWN keeps whatever was
        // saved before.
        boolean adsRemoved = ((SharedPreferences) this.manager.preferences.getValue()).getBoolean("flutter.ads_removed", false);
        OwnershipState inappState = this.inappState;
        boolean ownershipUnknown = inappState == OwnershipState.UNKNOWN || subState == OwnershipState.UNKNOWN;
        // Ownership by either product wins even when the other is UNKNOWN: OWNED plus UNKNOWN
        // reports owned true but, being uncertain, is not saved.
        if (inappState == OwnershipState.OWNED || subState == OwnershipState.OWNED) {
            adsRemoved = true;
        } else if (inappState == OwnershipState.NOT_OWNED && subState == OwnershipState.NOT_OWNED) {
            adsRemoved = false;
        }
        // Only fully known results are written back, so an UNKNOWN state never overwrites the
        // stored flag.
        if (!ownershipUnknown) {
            ((SharedPreferences) this.manager.preferences.getValue()).edit().putBoolean("flutter.ads_removed", adsRemoved).apply();
        }
        h1.j_2 lifetimeDetails = this.lifetimeDetails;
        // Availability means only that details were supplied; price and productId are null when
        // the lifetime details, or the object its a() returns, are missing.
        kotlin.Pair available = new kotlin.Pair("available", Boolean.valueOf(lifetimeDetails != null));
        h1.f offerDetails;
        String price;
        if (lifetimeDetails != null && (offerDetails = lifetimeDetails.a()) != null) {
            price = offerDetails.a;
        } else {
            price = null;
        }
        kotlin.Pair pricePair = new kotlin.Pair("price", price);
        String productId = lifetimeDetails != null ? lifetimeDetails.c : null;
        kotlin.Pair productIdPair = new kotlin.Pair("productId", productId);
        kotlin.Pair owned = new kotlin.Pair("owned", Boolean.valueOf(adsRemoved));
        h1.j_2 subscriptionDetails = this.subscriptionDetails;
        kotlin.Pair subscriptionAvailable = new kotlin.Pair("subscriptionAvailable", Boolean.valueOf(subscriptionDetails != null));
        String subscriptionPrice = null;
        // The subscription price is the first pricing phase of the first offer; a null or empty
        // list at any level leaves it null, since firstOrNull returns null for an empty list.
        if (subscriptionDetails != null) {
            ArrayList offers = subscriptionDetails.h;
            if (offers != null) {
                h1.i_2 offer = (h1.i_2) kotlin.collections.CollectionsKt.firstOrNull(offers);
                if (offer != null) {
                    h1.h pricingPhases = offer.b;
                    if (pricingPhases != null) {
                        ArrayList phases = pricingPhases.a;
                        if (phases != null) {
                            h1.g_2 phase = (h1.g_2) kotlin.collections.CollectionsKt.firstOrNull(phases);
                            if (phase != null) {
                                subscriptionPrice = phase.a;
                            }
                        }
                    }
                }
            }
        }
        kotlin.Pair subscriptionPricePair = new kotlin.Pair("subscriptionPrice", subscriptionPrice);
        // The first non-null earlier error takes precedence over the subscription query's error.
        String message = primaryError;
        // For example, with primaryError null and secondaryError set, secondaryError is reported
        // even if invoke received its own error.
        if (message != null || (message = secondaryError) != null || (message = tertiaryError) != null) {
            error = message;
        }
        kotlin.Pair[] pairs = new kotlin.Pair[8];
        pairs[0] = available;
        pairs[1] = pricePair;
        pairs[2] = productIdPair;
        pairs[3] = owned;
        pairs[4] = subscriptionAvailable;
        pairs[5] = subscriptionPricePair;
        pairs[6] = new kotlin.Pair("error", error);
        pairs[7] = new kotlin.Pair("ownershipUnknown", Boolean.valueOf(ownershipUnknown));
        Map map = kotlin.collections.MapsKt.mapOf(pairs);
        resultSink.invoke(map);
        return kotlin.Unit.INSTANCE;
    }
}
