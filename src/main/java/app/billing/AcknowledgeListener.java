package app.billing;

// Acknowledge listener of BillingManager.handlePurchase; the result is not used.
public final class AcknowledgeListener implements h1.AcknowledgePurchaseResponseListener {
    public AcknowledgeListener(int kind) {
    }

    @Override
    public final void onAcknowledgePurchaseResponse(h1.e_2 result) {
    }
}
