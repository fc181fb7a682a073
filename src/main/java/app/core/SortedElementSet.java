/*
 * Abstract view of a sorted multiset's distinct elements, where subclasses supply the comparator,
 * an indexable list form, a reversed view and index lookup. emptySet builds an empty array-backed
 * set that still carries the given comparator.
 */
package app.core;

import com.google.common.collect.ImmutableList;

import java.util.Comparator;

import javax.annotation.CheckForNull;

/**
 * The distinct elements of a sorted multiset, in comparator order.
 */
abstract class SortedElementSet<E> {

    public abstract Comparator<? super E> comparator();

    public abstract ImmutableList<E> asList();

    public abstract SortedElementSet<E> descendingSet();

    /** The element's position, or a negative number when it is not in the set. */
    abstract int indexOf(@CheckForNull Object target);

    static <E> ArrayElementSet<E> emptySet(Comparator<? super E> comparator) {
        return new ArrayElementSet<>(ImmutableList.of(), comparator);
    }
}
