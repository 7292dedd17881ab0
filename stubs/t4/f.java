// Stand-in for Kotlin's CoroutineContext.Element; a lone element is its own context.
package t4;

public interface f {
    g_2 getKey();

    default f h(g_2 key) {
        return key == getKey() ? this : null;
    }
}
