// Stand-in for Play Billing's PurchasesUpdatedListener.
package h1;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(e_2 result, java.util.List purchases);
}
