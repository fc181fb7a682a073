/*
 * Wraps original and answers each query from it: counts and size pass through, first and last
 * trade places, and range views are taken from the opposite end and reversed again. Because
 * original is held, descendingMultiset returns it directly instead of stacking another wrapper.
 */
package app.core;

import javax.annotation.CheckForNull;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.BoundType;
import com.google.common.collect.Multiset;

/**
 * Descending view of another sorted multiset; queries are delegated with their direction swapped.
 */
@GwtIncompatible
@Beta
final class ReversedSortedSet<E> extends SortedMultisetBase<E> {
    private final transient SortedMultisetBase<E> original;

    ReversedSortedSet(SortedMultisetBase<E> original) {
        this.original = original;
    }

    @Override
    public SortedElementSet<E> elementSet() {
        return original.elementSet().descendingSet();
    }

    @Override
    public SortedMultisetBase<E> descendingMultiset() {
        return original;
    }

    @Override
    public int count(@CheckForNull Object o) {
        return original.count(o);
    }

    @Override
    public int size() {
        return original.size();
    }

    @Override
    @CheckForNull
    public Multiset.Entry<E> firstEntry() {
        return original.lastEntry();
    }

    @Override
    @CheckForNull
    public Multiset.Entry<E> lastEntry() {
        return original.firstEntry();
    }

    @Override
    public SortedMultisetBase<E> headMultiset(E toElement, BoundType toInclusive) {
        // For original 1,2,3,4, seen here as 4,3,2,1, head up to 2 inclusive is original's tail
        // from 2 reversed: 4,3,2.
        return original.tailMultiset(toElement, toInclusive).descendingMultiset();
    }

    @Override
    public SortedMultisetBase<E> tailMultiset(E fromElement, BoundType fromInclusive) {
        return original.headMultiset(fromElement, fromInclusive).descendingMultiset();
    }

    @Override
    boolean isPartial() {
        return original.isPartial();
    }

    @Override
    Multiset.Entry<E> getEntry(int index) {
        // Index 0 maps to the original's last entry, so index i counts from the original's end.
        return original.entrySet().asList().reverse().get(index);
    }
}
