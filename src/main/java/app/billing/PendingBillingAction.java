/*
 * Pairs the callback that runs once the billing client is ready with the one called with a message
 * if the wait fails. BillingManager queues these in pendingActions.
 */
package app.billing;

public final class PendingBillingAction {
    public final kotlin.jvm.functions.Function1 onReady;
    public final kotlin.jvm.functions.Function1 onFailure;

    public PendingBillingAction(kotlin.jvm.functions.Function1 onReady, kotlin.jvm.functions.Function1 onFailure) {
        this.onReady = onReady;
        this.onFailure = onFailure;
    }

    /**
     * Compares both callbacks with equals, so an ArrayList removal would match actions by value
     * rather than by identity.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingBillingAction)) {
            return false;
        }
        PendingBillingAction pendingBillingAction = (PendingBillingAction) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.onReady, pendingBillingAction.onReady)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.onFailure, pendingBillingAction.onFailure)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Both callbacks must be non-null, or hashCode throws NullPointerException; the
        // constructor does not check this.
        return this.onFailure.hashCode() + (this.onReady.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PendingBillingAction(onReady=" + this.onReady + ", onFailure=" + this.onFailure + ")";
    }
}
