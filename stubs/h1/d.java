// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams, under the name the app calls.
package h1;

public final class d {
    public final j_2 details;

    public d(b0.a_2 builder) {
        this.details = (j_2) builder.w;
    }
}
