// Stand-in for kotlinx.coroutines' Job: a context element under Job.Key.
package M4;

public interface T extends t4.f {
    @Override
    default t4.g_2 getKey() {
        return t_2.w;
    }
}
