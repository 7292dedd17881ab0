package app.billing;

import java.util.Set;

/**
 * Immutable value describing a timer pause: when the pause began, when a screen pause began,
 * whether a long screen pause has been seen, and the reason. The two times and the reason may each
 * be null. Equality, hash and string form cover all four fields.
 */
public final class TimerPauseState {
    // Recognised pause reasons.
    public static final Set pauseReasons = kotlin.collections.ArraysKt.toSet(new String[]{"screen", "call", "media", "app"});
    public final Long pausedAtMillis;
    public final Long screenPausedAtMillis;
    public final boolean longScreenPauseSeen;
    public final String reason;

    public TimerPauseState() {
        // Delegates with both times and the reason null and the flag false.
        this(null, null, null, false);
    }

    /**
     * The argument order differs from the field order: reason comes third and the boolean last.
     */
    public TimerPauseState(Long pausedAtMillis, Long screenPausedAtMillis, String reason, boolean longScreenPauseSeen) {
        this.pausedAtMillis = pausedAtMillis;
        this.screenPausedAtMillis = screenPausedAtMillis;
        this.longScreenPauseSeen = longScreenPauseSeen;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimerPauseState)) {
            return false;
        }
        TimerPauseState other = (TimerPauseState) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.pausedAtMillis, other.pausedAtMillis)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.screenPausedAtMillis, other.screenPausedAtMillis)) {
            return false;
        }
        if (this.longScreenPauseSeen != other.longScreenPauseSeen) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.reason, other.reason);
    }

    @Override
    public final int hashCode() {
        Long pausedAt = this.pausedAtMillis;
        // Fields are folded in declaration order with a factor of 31, and null counts as 0.
        // Example: the no-argument instance gives 0, then 0, then (1237 + 0) * 31 = 38347 from
        // Boolean.hashCode(false), then 38347 + 0.
        int result = (pausedAt == null ? 0 : pausedAt.hashCode()) * 31;
        Long screenPausedAt = this.screenPausedAtMillis;
        result = (result + (screenPausedAt == null ? 0 : screenPausedAt.hashCode())) * 31;
        result = (Boolean.hashCode(this.longScreenPauseSeen) + result) * 31;
        String reason = this.reason;
        return result + (reason != null ? reason.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TimerPauseState(pausedAtMillis=" + this.pausedAtMillis + ", screenPausedAtMillis=" + this.screenPausedAtMillis
                + ", longScreenPauseSeen=" + this.longScreenPauseSeen + ", reason=" + this.reason + ")";
    }
}
