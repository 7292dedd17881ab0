// Stand-in for the Mobile Ads SDK's listener-set base class: hands one event to every listener.
package com.google.android.gms.internal.ads;

import java.util.Set;
import java.util.function.Consumer;

public class pM {
    private final Set<Jl> listeners;

    public pM(Set listeners) {
        this.listeners = listeners;
    }

    protected final void A1(Consumer<Jl> event) {
        for (Jl listener : listeners) {
            event.accept(listener);
        }
    }
}
