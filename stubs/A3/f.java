// Stand-in for Play Billing's PendingPurchasesParams (opaque), under the name the app calls.
package A3;

public final class f {
}
