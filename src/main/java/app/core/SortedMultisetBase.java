/*
 * Shared base for an immutable sorted multiset whose subclasses expose entries by index, end
 * entries, counts and bounded sub-ranges. The concrete methods here build on those. The comparator
 * comes from elementSet, emptiness from size, and the reversed view wraps this object. entrySet
 * assumes getEntry(i) matches the i-th element of elementSet().asList().
 */
package app.core;

import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multiset;
import com.google.common.collect.Ordering;

import java.util.Comparator;

import javax.annotation.CheckForNull;

/**
 * An immutable multiset whose distinct elements are kept in comparator order, each with its count
 * (Guava's own ImmutableSortedMultiset cannot be extended).
 */
abstract class SortedMultisetBase<E> {

    abstract Multiset.Entry<E> getEntry(int index);

    /** True when this is a view over part of a larger multiset. */
    abstract boolean isPartial();

    @CheckForNull
    public abstract Multiset.Entry<E> firstEntry();

    @CheckForNull
    public abstract Multiset.Entry<E> lastEntry();

    public abstract int count(@CheckForNull Object element);

    public abstract int size();

    public abstract SortedElementSet<E> elementSet();

    public abstract SortedMultisetBase<E> headMultiset(E upperBound, BoundType boundType);

    public abstract SortedMultisetBase<E> tailMultiset(E lowerBound, BoundType boundType);

    public Comparator<? super E> comparator() {
        return elementSet().comparator();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public SortedMultisetBase<E> descendingMultiset() {
        return new ReversedSortedSet<>(this);
    }

    /** The distinct elements with their counts, in this multiset's order. */
    public ImmutableSet<Multiset.Entry<E>> entrySet() {
        // Walks index 0 up to the distinct-element count minus one, so an empty multiset gives an
        // empty set; the builder keeps insertion order, which is comparator order.
        ImmutableSet.Builder<Multiset.Entry<E>> entries = ImmutableSet.builder();
        for (int i = 0; i < elementSet().asList().size(); i++) {
            entries.add(getEntry(i));
        }
        return entries.build();
    }

    @SuppressWarnings("unchecked")
    static <E> SortedMultisetBase<E> emptyMultiset(Comparator<? super E> comparator) {
        // Natural ordering reuses one shared empty instance, and any other comparator gets a new
        // empty instance built from it.
        if (Ordering.natural().equals(comparator)) {
            return (SortedMultisetBase<E>) ImmutableSortedMultisetImpl.EMPTY;
        }
        return new ImmutableSortedMultisetImpl<>(comparator);
    }
}
