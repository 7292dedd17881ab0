// Stand-in for kotlinx.coroutines' JobSupport with its atomically updated parent handle.
package M4;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class b0_2 implements T {
    public static final AtomicReferenceFieldUpdater<b0_2, Object> w =
            AtomicReferenceFieldUpdater.newUpdater(b0_2.class, Object.class, "parentHandle");
    public volatile Object parentHandle;
}
