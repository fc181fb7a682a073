package app.core;

import javax.annotation.CheckForNull;

/**
 * Descending view of another sorted multiset; queries are delegated with their direction swapped.
 */
@GwtIncompatibleType
@BetaType
final class ReversedSortedSet<E> extends FrozenSortedMultiset<E> {
    private final transient FrozenSortedMultiset<E> original;

    ReversedSortedSet(FrozenSortedMultiset<E> original) {
        this.original = original;
    }

    @Override
    public FrozenSortedSet<E> elementSet() {
        return original.elementSet().descendingSet();
    }

    @Override
    public FrozenSortedMultiset<E> descendingMultiset() {
        // Reversing this view again gives back the wrapped multiset, not a new view.
        return original;
    }

    @Override
    public int count(@CheckForNull Object o) {
        // Counts and size do not depend on order, so they pass through unchanged.
        return original.count(o);
    }

    @Override
    public int size() {
        return original.size();
    }

    @Override
    @CheckForNull
    public CountingCollection.Entry<E> firstEntry() {
        return original.lastEntry();
    }

    @Override
    @CheckForNull
    public CountingCollection.Entry<E> lastEntry() {
        return original.firstEntry();
    }

    @Override
    public FrozenSortedMultiset<E> headMultiset(E toElement, BoundKind toInclusive) {
        // Elements before toElement in descending order lie after it in the original, so the
        // original's tail is used and reversed.
        return original.tailMultiset(toElement, toInclusive).descendingMultiset();
    }

    @Override
    public FrozenSortedMultiset<E> tailMultiset(E fromElement, BoundKind fromInclusive) {
        return original.headMultiset(fromElement, fromInclusive).descendingMultiset();
    }

    @Override
    boolean isPartialView() {
        return original.isPartialView();
    }

    @Override
    CountingCollection.Entry<E> getEntry(int index) {
        // Index 0 here is the original's last entry.
        return original.entrySet().asList().reverse().get(index);
    }
}
