/*
 * Immutable holder pairing an event with the object it came from; the constructor rejects null for
 * either value with NullPointerException, so neither getter ever returns null.
 */
package app.core;

import com.google.common.annotations.Beta;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

@Beta
public class EventPair {
  private final Object source;
  private final Object event;

  public EventPair(Object source, Object event) {
    this.source = Preconditions.checkNotNull(source);
    this.event = Preconditions.checkNotNull(event);
  }

  public Object getSource() {
    return source;
  }

  public Object getEvent() {
    return event;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("source", source).add("event", event).toString();
  }
}
