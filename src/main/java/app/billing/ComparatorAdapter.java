/*
 * Adapts AppSortFunction to java.util.Comparator by unboxing the Number that its invoke returns.
 */
package app.billing;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final AppSortFunction kotlinComparator;

    public ComparatorAdapter(AppSortFunction comparator) {
        this.kotlinComparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((Number)kotlinComparator.invoke(a,b)).intValue();
    }
}
