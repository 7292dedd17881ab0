// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package h1;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(e_2 result);
}
