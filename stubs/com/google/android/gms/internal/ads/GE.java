// Stand-in for a Mobile Ads SDK listener-call lambda (kind 5 is the only one built): calls x(key).
package com.google.android.gms.internal.ads;

import java.util.function.Consumer;

public final class GE implements Consumer<Jl> {
    private final String key;

    public GE(int kind, String key) {
        this.key = key;
    }

    @Override
    public void accept(Jl listener) {
        listener.x(key);
    }
}
