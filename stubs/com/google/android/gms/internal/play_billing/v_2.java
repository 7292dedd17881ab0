// Stand-in for Play Billing's internal empty immutable list, under the name the app calls.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class v_2 extends AbstractList<Object> {
    public static final v_2 z = new v_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int size() {
        return 0;
    }
}
