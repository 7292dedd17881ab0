// Stand-in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails, under the name the app calls.
package h1;

public final class f {
    public final String a;
    public final String b;

    public f(String formattedPrice, String offerToken) {
        this.a = formattedPrice;
        this.b = offerToken;
    }
}
