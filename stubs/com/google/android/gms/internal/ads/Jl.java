// Stand-in for a Mobile Ads SDK listener interface.
package com.google.android.gms.internal.ads;

public interface Jl {
    void F(String text);

    void b();

    void c(String item);

    void d();

    void l(String key, String value);

    void x(String key);
}
