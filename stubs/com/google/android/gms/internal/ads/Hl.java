// Stand-in for a Mobile Ads SDK listener-call lambda: calls l(key, value).
package com.google.android.gms.internal.ads;

import java.util.function.Consumer;

public final class Hl implements Consumer<Jl> {
    private final String key;
    private final String value;

    public Hl(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void accept(Jl listener) {
        listener.l(key, value);
    }
}
