package C3;

// Acknowledge listener of BillingManager.handlePurchase; the result is not used.
public final class h implements h1.AcknowledgePurchaseResponseListener {
    public h(int kind) {
    }

    @Override
    public final void onAcknowledgePurchaseResponse(h1.e_2 result) {
    }
}
