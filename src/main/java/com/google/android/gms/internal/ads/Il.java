/*
 * Each interface callback is wrapped in a small object built from its arguments and passed to the
 * inherited A1. The constructor passes the listener set straight to the superclass, and F builds
 * its object from the constant 27 rather than from its text argument.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class Il extends pM implements Jl {

    public Il(Set listeners) {
        super(listeners);
    }

    @Override
    public final void F(String text) {
        A1(new Pk(27));
    }

    @Override
    public final void b() {
        A1(Pk.X);
    }

    @Override
    public final void c(String item) {
        A1(new YE(5, item));
    }

    @Override
    public final void d() {
        A1(Pk.Y);
    }

    @Override
    public final void l(String key, String value) {
        A1(new Hl(key, value));
    }

    @Override
    public final void x(String key) {
        A1(new GE(5, key));
    }
}
