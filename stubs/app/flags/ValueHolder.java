// Stand-in for the measurement SDK's int-coded value whose code ParcelableIntList wraps.
package app.flags;

public class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
