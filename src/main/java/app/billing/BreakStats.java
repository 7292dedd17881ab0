/*
 * Mutable record of break settings and counters, with value equality over all six fields. Defaults
 * are a 30-second break every 20 minutes, with every counter at zero.
 */
package app.billing;

public final class BreakStats {
    public long breakDurationSeconds = 30L;
    public long intervalMinutes = 20L;
    public int breaks;
    public int skipped;
    public int postponed;
    /**
     * Kept apart from the skipped and postponed totals, but compared and hashed like them.
     */
    public int consecutiveSkipsOrPostpones;

    /**
     * The fields are mutable, so changing one after the object is stored in a hash-based set or
     * map leaves it filed under its old hash.
     */
    @Override
    public boolean equals(Object other) {
        if (this==other) return true;
        if (!(other instanceof BreakStats)) return false;
        BreakStats bs = (BreakStats) other;
        if (this.breakDurationSeconds != bs.breakDurationSeconds) return false;
        if (this.intervalMinutes != bs.intervalMinutes) return false;
        if (this.breaks != bs.breaks) return false;
        if (this.skipped != bs.skipped) return false;
        if (this.postponed != bs.postponed) return false;
        if (this.consecutiveSkipsOrPostpones != bs.consecutiveSkipsOrPostpones) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into a chain multiplied by 31, in declaration order, over the same
        // fields equals checks, so equal objects hash equally.
        int result = Long.hashCode(this.breakDurationSeconds) * 31;
        result = (Long.hashCode(this.intervalMinutes) + result) * 31;
        result = (Integer.hashCode(this.breaks) + result) * 31;
        result = (Integer.hashCode(this.skipped) + result) * 31;
        result = (Integer.hashCode(this.postponed) + result) * 31;
        return Integer.hashCode(this.consecutiveSkipsOrPostpones) + result;
    }

    @Override
    public String toString() {
        return "BreakStats("+
                "breakDurationSeconds=" + this.breakDurationSeconds +
                ", intervalMinutes=" + this.intervalMinutes+
                ", breaks="+this.breaks+
                ", skipped="+this.skipped+
                ", postponed="+this.postponed+
                ", consecutiveSkipsOrPostpones="+this.consecutiveSkipsOrPostpones+
                ")";
    }
}
