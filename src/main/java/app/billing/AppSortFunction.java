/*
 * Packs two unrelated two-argument functions behind one Function2, and kind picks which one runs.
 * Kind 0 compares two app maps, first by trimmed label using the Collator held in state, then by
 * package name. Any other kind folds one coroutine context element into a running count, checking
 * it against the SafeCollector held in state. The caller must pair each kind with the matching
 * state type, because each branch casts state without a check.
 */
package app.billing;

import java.text.Collator;
import java.util.Map;

public final class AppSortFunction implements kotlin.jvm.functions.Function2 {
    /**
     * Picks the branch in invoke: 0 means comparison, and every other value means context folding.
     */
    public final int kind;
    /**
     * A Collator for kind 0 and a SafeCollector otherwise; each call casts it to the type its
     * branch expects.
     */
    public final Object state;

    public AppSortFunction(int kind, Object obj) {
        this.kind = kind;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return comparator(obj, obj2);
            default:
                {
                    kotlinx.coroutines.flow.internal.SafeCollector collector = (kotlinx.coroutines.flow.internal.SafeCollector) this.state;
                    // obj is the running count so far and obj2 is the next element, in the shape
                    // of a fold accumulator.
                    int count = (Integer) obj;
                    kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj2;
                    kotlin.coroutines.CoroutineContext.Key key = element.getKey();
                    // Fetches the element under the same key from the collector's own context, to
                    // compare against the emitting context's element.
                    kotlin.coroutines.CoroutineContext.Element collectElement = collector.collectContext.get(key);
                    // For this key, the emitting job must be the collecting job, or reach it only
                    // through ScopeCoroutine scopes. Otherwise this throws, so emission from any
                    // other coroutine is rejected.
                    if (key == kotlinx.coroutines.Job.Key) {
                        kotlinx.coroutines.Job collectJob = (kotlinx.coroutines.Job) collectElement;
                        kotlinx.coroutines.Job emitJob = (kotlinx.coroutines.Job) element;
                        // Walk up the scope coroutines until the collecting job or a non-scope job is reached
                        while (true) {
                            kotlinx.coroutines.Job parentJob = null;
                            // A null job ends the walk, and the null result only matches a
                            // collector that has no job.
                            if (emitJob == null) {
                                emitJob = null;
                                break;
                            }
                            if (emitJob == collectJob || !(emitJob instanceof kotlinx.coroutines.internal.ScopeCoroutine)) {
                                break;
                            }
                            kotlinx.coroutines.internal.ScopeCoroutine scopeCoroutine = (kotlinx.coroutines.internal.ScopeCoroutine) emitJob;
                            // A scope with no parent handle yields null, which ends the walk on
                            // the next pass.
                            kotlinx.coroutines.ChildHandle parentHandle = scopeCoroutine.getParentHandle$kotlinx_coroutines_core();
                            if (parentHandle != null) {
                                parentJob = parentHandle.getParent();
                            }
                            emitJob = parentJob;
                        }
                        if (emitJob != collectJob) {
                            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emitJob + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                    .toString());
                        }
                        // Only a non-null job adds to the count, so two contexts that both lack a
                        // job agree without increasing it.
                        if (collectJob != null) {
                            count++;
                        }
                    } else if (element != collectElement) {
                        // Integer.MIN_VALUE marks a mismatch, and the few later increments still
                        // leave the total negative.
                        count = Integer.MIN_VALUE;
                    } else {
                        count++;
                    }
                    return count;
                }
        }
    }
    
    /**
     * Missing keys read as empty strings, so an entry without a label ties with other blank
     * labels. The loader sets primary strength, so "Mail" and "mail" compare equal here and fall
     * through to the package-name step; for example, "com.a" sorts before "com.b".
     */
    private final Object comparator(Object obj, Object obj2) {
        Collator collator = (Collator) this.state;
        Map map = (Map) obj;
        Map map2 = (Map) obj2;
        Object leftLabel = map.get("label");
        String lhs = leftLabel == null ? "" : leftLabel.toString();
        lhs = kotlin.text.StringsKt.trim(lhs).toString();
        Object rightLabel = map2.get("label");
        String rhs = rightLabel == null ? "" : rightLabel.toString();
        int compare = collator.compare(
            lhs,
            kotlin.text.StringsKt.trim(rhs).toString());
        // Returns as soon as the labels differ; the package name only settles ties.
        if (compare != 0) {
            return Integer.valueOf(compare);
        }

        Object leftPackage = map.get("packageName");
        String lhs2 = leftPackage == null ? "" : leftPackage.toString();
        Object rightPackage = map2.get("packageName");
        String rhs2 = rightPackage == null ? "" : rightPackage.toString();
        // String.compareTo is case-sensitive and ignores locale, which gives duplicate labels a
        // fixed, repeatable order.
        return Integer.valueOf(lhs2.compareTo(rhs2));
    }
}
