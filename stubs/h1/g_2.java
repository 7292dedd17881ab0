// Stand-in for Play Billing's ProductDetails.PricingPhase, under the name the app calls.
package h1;

public final class g_2 {
    public final String a;

    public g_2(String formattedPrice) {
        this.a = formattedPrice;
    }
}
