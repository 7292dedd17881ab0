// Stand-in for kotlinx.coroutines' SafeCollector: holds the collecting coroutine's context.
package Q4;

public final class j_2 {
    public final t4.f z;

    public j_2(t4.f collectContext) {
        z = collectContext;
    }
}
