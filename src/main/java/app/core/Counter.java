/*
 * Holds a mutable int with no synchronization; equals and hashCode both follow its current value.
 */
package app.core;

import java.io.Serializable;

import javax.annotation.CheckForNull;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible
final class Counter implements Serializable {
  private int i;

  Counter(int value) {
    this.i = value;
  }

  public int getAndSet(int newValue) {
    int result = i;
    i = newValue;
    return result;
  }

  /**
   * Stores and returns the sum; int overflow wraps, so MAX_VALUE plus 1 gives MIN_VALUE.
   */
  public int addAndGet(int delta) {
    return i += delta;
  }

  @Override
  public boolean equals(@CheckForNull Object obj) {
    // Because equality tracks the mutable value, changing a counter held as a hash key makes it
    // unfindable.
    return obj instanceof Counter && ((Counter) obj).i == i;
  }

  @Override
  public int hashCode() {
    return i;
  }

  public void set(int value) {
    i = value;
  }

  public void add(int delta) {
    i += delta;
  }

  @Override
  public String toString() {
    return Integer.toString(i);
  }

  public int get() {
    return i;
  }
}
