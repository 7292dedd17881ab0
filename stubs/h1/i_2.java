// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails, under the name the app calls.
package h1;

public final class i_2 {
    public final String a;
    public final h b;

    public i_2(String offerToken, h pricingPhases) {
        this.a = offerToken;
        this.b = pricingPhases;
    }
}
