// Stand-in for kotlinx.coroutines' ChildHandle.
package M4;

public interface k_2 {
    T getParent();
}
