// Stand-in for kotlinx.coroutines' Job.Key.
package M4;

public final class t_2 {
    public static final t4.g_2 w = new t4.g_2();
}
