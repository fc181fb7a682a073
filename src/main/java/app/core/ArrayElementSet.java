/*
 * Keeps a sorted set as an immutable list in ascending comparator order and answers every lookup
 * with Collections.binarySearch over it. headIndex and tailIndex turn bound elements into list
 * positions, and getSubSet slices on them, so a range view is a subList with the same comparator.
 * descendingSet reverses the list and the comparator together, so the list stays sorted under its
 * own comparator and binary search still works.
 */
package app.core;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Comparator;

import javax.annotation.CheckForNull;

/**
 * A sorted element set over a list already in comparator order; lookups are binary searches.
 */
final class ArrayElementSet<E> extends SortedElementSet<E> {

    /**
     * Must stay ascending under comparator; Collections.binarySearch gives undefined results
     * otherwise.
     */
    private final ImmutableList<E> elements;

    private final Comparator<? super E> comparator;

    ArrayElementSet(ImmutableList<E> elements, Comparator<? super E> comparator) {
        this.elements = elements;
        this.comparator = comparator;
    }

    @Override
    public Comparator<? super E> comparator() {
        return comparator;
    }

    @Override
    public ImmutableList<E> asList() {
        return elements;
    }

    @Override
    public SortedElementSet<E> descendingSet() {
        return new ArrayElementSet<E>(elements.reverse(), Ordering.from(comparator).reverse());
    }

    @Override
    @SuppressWarnings("unchecked")
    int indexOf(@CheckForNull Object target) {
        if (target == null) {
            return -1;
        }
        try {
            int index = Collections.binarySearch(elements, (E) target, comparator);
            return index >= 0 ? index : -1;
        } catch (ClassCastException e) {
            return -1;
        }
    }

    /** Number of elements before toElement, or up to it too when inclusive. */
    int headIndex(E toElement, boolean inclusive) {
        int index = Collections.binarySearch(elements, toElement, comparator);
        if (index >= 0) {
            return inclusive ? index + 1 : index;
        }
        // When the element is not found, binarySearch returns minus the insertion point minus one,
        // and ~ recovers the insertion point: for [10, 20, 30] and 25 it returns -3, giving 2,
        // which tailIndex gets the same way.
        return ~index;
    }

    /** Position of the first element after fromElement, or of fromElement itself when inclusive. */
    int tailIndex(E fromElement, boolean inclusive) {
        int index = Collections.binarySearch(elements, fromElement, comparator);
        if (index >= 0) {
            return inclusive ? index : index + 1;
        }
        return ~index;
    }

    ArrayElementSet<E> getSubSet(int fromIndex, int toIndex) {
        return new ArrayElementSet<E>(elements.subList(fromIndex, toIndex), comparator);
    }
}
