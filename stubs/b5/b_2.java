// Stand-in for kotlinx-serialization's Json: holds its configuration.
package b5;

public class b_2 {
    public final Object a;

    public b_2(Object configuration) {
        a = configuration;
    }
}
