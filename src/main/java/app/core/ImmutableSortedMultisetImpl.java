/*
 * Keeps a sorted multiset as a sorted set of distinct elements plus an array of running totals of
 * their counts. Each element's count is the difference of two adjacent totals, and the size is the
 * difference of the window's end totals. Head and tail views share the same totals array and only
 * shift offset and length, so a view is made without copying counts.
 */
package app.core;

import java.util.Comparator;

import javax.annotation.CheckForNull;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.BoundType;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;

/**
 * Sorted multiset that stores the counts of its elements as cumulative sums.
 */
@NonNullDefaults
@GwtIncompatible
final class ImmutableSortedMultisetImpl<E> extends SortedMultisetBase<E> {
  /**
   * A lone zero makes the empty instance's window totals both 0, so its size and counts come out
   * as 0.
   */
  private static final long[] ZERO_CUMULATIVE_COUNTS = {0};
  static final SortedMultisetBase<Comparable> EMPTY =
      new ImmutableSortedMultisetImpl<Comparable>(Ordering.natural());
  @VisibleForTesting
  final transient ArrayElementSet<E> elements;
  /**
   * Entry i+1 minus entry i is the count of element i. It is shared by every view cut from the
   * same multiset.
   */
  private final transient long[] cumulativeCounts;
  private final transient int offset;
  private final transient int length;

  ImmutableSortedMultisetImpl(Comparator<? super E> comparator) {
    this.elements = SortedElementSet.emptySet(comparator);
    this.cumulativeCounts = ZERO_CUMULATIVE_COUNTS;
    this.offset = 0;
    this.length = 0;
  }

  ImmutableSortedMultisetImpl(
      ArrayElementSet<E> elements, long[] cumulativeCounts, int offset, int length) {
    this.elements = elements;
    this.cumulativeCounts = cumulativeCounts;
    this.offset = offset;
    this.length = length;
  }

  @Override
  Multiset.Entry<E> getEntry(int index) {
    return Multisets.immutableEntry(elements.asList().get(index), getCount(index));
  }

  @Override
  @CheckForNull
  public Multiset.Entry<E> firstEntry() {
    return isEmpty() ? null : getEntry(0);
  }

  @Override
  @CheckForNull
  public Multiset.Entry<E> lastEntry() {
    return isEmpty() ? null : getEntry(length - 1);
  }

  private int getCount(int index) {
    // Example: counts 2, 0 and 3 give totals [0, 2, 2, 5]. With offset 0, index 2 gives 5 minus 2,
    // which is 3. A view with offset 1 reaches the same element at index 1.
    return (int) (cumulativeCounts[offset + index + 1] - cumulativeCounts[offset + index]);
  }

  @Override
  public int count(@CheckForNull Object element) {
    int index = elements.indexOf(element);
    return (index >= 0) ? getCount(index) : 0;
  }

  @Override
  public int size() {
    long size =
        cumulativeCounts[offset + length] - cumulativeCounts[offset];
    // The sum of counts can exceed the int range; saturatedCast clamps it to Integer.MAX_VALUE.
    return Ints.saturatedCast(size);
  }

  @Override
  public SortedElementSet<E> elementSet() {
    return elements;
  }

  @Override
  boolean isPartial() {
    // True when the window does not span the whole array. For example, offset 0 with length 2 over
    // four totals (three elements) is partial.
    return offset > 0 || length < cumulativeCounts.length - 1;
  }

  @Override
  public SortedMultisetBase<E> headMultiset(E upperBound, BoundType boundType) {
    return getSubMultiset(
        0, elements.headIndex(upperBound, Preconditions.checkNotNull(boundType) == BoundType.CLOSED));
  }

  @Override
  public SortedMultisetBase<E> tailMultiset(E lowerBound, BoundType boundType) {
    return getSubMultiset(
        elements.tailIndex(lowerBound, Preconditions.checkNotNull(boundType) == BoundType.CLOSED), length);
  }

  SortedMultisetBase<E> getSubMultiset(int from, int to) {
    // Requires 0 ≤ from ≤ to ≤ length, in this view's own indexes.
    Preconditions.checkPositionIndexes(from, to, length);
    if (from == to) {
      return SortedMultisetBase.emptyMultiset(comparator());
    } else if (from == 0 && to == length) {
      return this;
    } else {
      ArrayElementSet<E> subElements = elements.getSubSet(from, to);
      // The totals array is shared; only the window shifts by from.
      return new ImmutableSortedMultisetImpl<E>(
          subElements, cumulativeCounts, offset + from, to - from);
    }
  }
}
