// Stand-in for the Mobile Ads SDK's merged listener-call lambdas: X calls b(), Y calls d(), kind 27 calls F without text.
package com.google.android.gms.internal.ads;

import java.util.function.Consumer;

public final class Pk implements Consumer<Jl> {
    public static final Pk X = new Pk(0);
    public static final Pk Y = new Pk(1);
    private final int kind;

    public Pk(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Jl listener) {
        if (kind == 0) {
            listener.b();
        } else if (kind == 1) {
            listener.d();
        } else {
            listener.F(null);
        }
    }
}
