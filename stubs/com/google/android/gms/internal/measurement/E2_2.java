// Stand-in for the measurement SDK's lazy flag factory (phenotype): one cached flag per slot.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class E2_2 {
    public final AtomicReferenceArray w;
    public final N2_2 x;

    public E2_2(int slots, N2_2 source) {
        w = new AtomicReferenceArray(slots);
        x = source;
    }

    private e6 flag(int slot, String name, Object def) {
        e6 flag = (e6) w.get(slot);
        if (flag == null) {
            w.compareAndSet(slot, null, new e6(name, (config.FlagSource) x.w, def));
            flag = (e6) w.get(slot);
        }
        return flag;
    }

    public e6 b(int slot, String name, boolean def) {
        return flag(slot, name, def);
    }

    public e6 f(long def, String name, int slot) {
        return flag(slot, name, def);
    }

    public e6 i(int slot, String name, String def) {
        return flag(slot, name, def);
    }
}
