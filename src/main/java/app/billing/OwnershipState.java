package app.billing;

/** Ownership state of a purchase. */
public enum OwnershipState {
    OWNED,
    NOT_OWNED,
    /**
     * Kept apart from NOT_OWNED, so callers must not treat unknown as unowned.
     */
    UNKNOWN,
}
