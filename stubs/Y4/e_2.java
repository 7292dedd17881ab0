// Stand-in for kotlinx-serialization's SerialKind.ENUM.
package Y4;

public final class e_2 {
    public static final e_2 c = new e_2();
}
