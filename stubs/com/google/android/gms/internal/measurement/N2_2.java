// Stand-in for the measurement SDK's Suppliers.ofInstance (play-services-measurement).
package com.google.android.gms.internal.measurement;

public final class N2_2 {
    public final Object w;

    public N2_2(Object w) {
        this.w = w;
    }

    public Object get() {
        return w;
    }
}
