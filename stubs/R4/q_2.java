// Stand-in for kotlinx.coroutines' ScopeCoroutine.
package R4;

public class q_2 extends M4.b0_2 {
}
