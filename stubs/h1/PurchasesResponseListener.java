// Stand-in for Play Billing's PurchasesResponseListener.
package h1;

public interface PurchasesResponseListener {
    void onPurchasesResult(e_2 result, java.util.List purchases);
}
