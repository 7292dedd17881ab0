package app.billing;

/**
 * Value pairing how long a timer was paused with whether the next interval starts afresh.
 * Equality, hash and string form use both fields.
 */
public final class TimerResumeDecision {
    public final long pausedDurationMillis;
    public final boolean startFreshInterval;

    public TimerResumeDecision(long pausedDurationMillis, boolean startFreshInterval) {
        this.pausedDurationMillis = pausedDurationMillis;
        this.startFreshInterval = startFreshInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimerResumeDecision)) return false;
        TimerResumeDecision other = (TimerResumeDecision) o;
        if (this.pausedDurationMillis != other.pausedDurationMillis) return false;
        if (this.startFreshInterval != other.startFreshInterval) return false;
        return true;
    }

    public int hashCode() {
        // Example: (0, false) hashes to 0 * 31 + 1237 = 1237, and (0, true) to 1231.
        return (Long.hashCode(this.pausedDurationMillis) * 31) + Boolean.hashCode(this.startFreshInterval);
    }

    public String toString() {
        return "TimerResumeDecision(pausedDurationMillis=" + this.pausedDurationMillis + ", startFreshInterval=" + this.startFreshInterval + ")";
    }
}
