// Stand-in for Kotlin's CoroutineContext.Key (compared by identity).
package t4;

public class g_2 {
}
