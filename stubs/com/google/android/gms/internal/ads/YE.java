// Stand-in for a Mobile Ads SDK listener-call lambda (kind 5 is the only one built): calls c(item).
package com.google.android.gms.internal.ads;

import java.util.function.Consumer;

public final class YE implements Consumer<Jl> {
    private final String item;

    public YE(int kind, String item) {
        this.item = item;
    }

    @Override
    public void accept(Jl listener) {
        listener.c(item);
    }
}
