/*
 * Provides a singleton Guava Ordering under which every pair of values, nulls included, compares
 * as equal. The sorting overrides therefore skip sorting and just copy in iteration order, reverse
 * returns the same instance, and deserialization resolves to the shared INSTANCE.
 */
package app.core;

import java.io.Serializable;
import java.util.List;

import javax.annotation.CheckForNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

/**
 * An ordering that treats all references as equals, even nulls.
 */
@NonNullDefaults
@GwtCompatible(serializable = true)
final class AllEqualOrdering extends Ordering<Object> implements Serializable {
  static final AllEqualOrdering INSTANCE = new AllEqualOrdering();

  @Override
  public int compare(@CheckForNull Object left, @CheckForNull Object right) {
    return 0;
  }

  @SuppressWarnings("unchecked") // true since all comparisons return 0
  @Override
  public <S> Ordering<S> reverse() {
    return (Ordering<S>) this;
  }

  @Override
  public <E> List<E> sortedCopy(Iterable<E> iterable) {
    // All elements tie, so a stable sort would keep input order and a plain mutable copy gives the
    // same list.
    return Lists.newArrayList(iterable);
  }

  @Override
  public <E> ImmutableList<E> immutableSortedCopy(Iterable<E> iterable) {
    // ImmutableList.copyOf rejects null elements, unlike sortedCopy above.
    return ImmutableList.copyOf(iterable);
  }

  @Override
  public String toString() {
    return "Ordering.allEqual()";
  }

  private Object readResolve() {
    // Keeps the singleton on deserialization by replacing the read object with INSTANCE.
    return INSTANCE;
  }

  private static final long serialVersionUID = 0;
}
