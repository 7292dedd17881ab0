package app.billing;

import M4.b0_2;

import java.text.Collator;
import java.util.Map;

/**
 * kind selects the function. Kind 0 compares app maps using a Collator held in state. Any other
 * kind folds a context element into a count against the collector held in state.
 */
public final class AppSortFunction implements kotlin.jvm.functions.Function2 {
    public final int kind;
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
                    Q4.j_2 collector = (Q4.j_2) this.state;
                    int count = (Integer) obj;
                    t4.f element = (t4.f) obj2;
                    t4.g_2 key = element.getKey();
                    t4.f collectElement = collector.z.h(key);
                    // For this key, the emitting job must be the collecting job, or reach it only
                    // through R4.q_2 scope coroutines. Otherwise this throws, so emission from any
                    // other coroutine is rejected.
                    if (key == M4.t_2.w) {
                        M4.T collectJob = (M4.T) collectElement;
                        M4.T emitJob = (M4.T) element;
                        // Walk up the scope coroutines until the collecting job or a non-scope job is reached
                        while (true) {
                            M4.T parentJob = null;
                            if (emitJob == null) {
                                emitJob = null;
                                break;
                            }
                            if (emitJob == collectJob || !(emitJob instanceof R4.q_2)) {
                                break;
                            }
                            R4.q_2 scopeCoroutine = (R4.q_2) emitJob;
                            M4.k_2 parentHandle = (M4.k_2) b0_2.w.get(scopeCoroutine);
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
                        // With no collecting job the count is left unchanged.
                        if (collectJob != null) {
                            count++;
                        }
                    } else if (element != collectElement) {
                        // Any other differing element sets MIN_VALUE. Later increments keep the
                        // count far below zero, so the mismatch survives the fold.
                        count = Integer.MIN_VALUE;
                    } else {
                        count++;
                    }
                    return count;
                }
        }
    }
    
    /**
     * Compares labels with the collator. Equal labels fall back to packageName, so the order stays
     * total. A missing label or packageName compares as "".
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
        if (compare != 0) {
            return Integer.valueOf(compare);
        }

        Object leftPackage = map.get("packageName");
        String lhs2 = leftPackage == null ? "" : leftPackage.toString();
        Object rightPackage = map2.get("packageName");
        String rhs2 = rightPackage == null ? "" : rightPackage.toString();
        // String.compareTo uses UTF-16 code-unit order and is case-sensitive, unlike the label
        // comparison.
        return Integer.valueOf(lhs2.compareTo(rhs2));
    }
}
