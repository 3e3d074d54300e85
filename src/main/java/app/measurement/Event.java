/*
 * An event with a changeable name, a fixed timestamp and its own parameter map. equals and
 * hashCode both cover all three fields.
 */
package app.measurement;

import java.util.HashMap;
import java.util.Map;

public final class Event {
  public String name;
  public final long timestamp;

  public final Map<String, Object> params = new HashMap<String, Object>();

  public Event(String name, long timestamp, Map<String, Object> initialParams) {
    this.name = name;
    this.timestamp = timestamp;
    // A null map means no parameters. Entries are copied in, so later puts into initialParams do
    // not reach this event.
    if (initialParams != null) {
      params.putAll(initialParams);
    }
  }

  @Override
  public Event clone() {
    // The map copy is shallow, so the clone shares parameter values with the original.
    return new Event(name, timestamp, new HashMap<>(params));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Event)) {
      return false;
    }

    Event other = (Event) o;
    if (timestamp != other.timestamp) {
      return false;
    }
    // name is not null-checked, so a null name throws here and also in hashCode.
    if (!name.equals(other.name)) {
      return false;
    }
    return params.equals(other.params);
  }

  @Override
  public int hashCode() {
    // The 64-bit timestamp is folded to an int by XOR-ing its halves. For example, (1L << 32) | 1
    // gives 1 XOR 1 in the low half, which is 0.
    return (31 * (31 * name.hashCode() + (int) (timestamp ^ (timestamp >>> 32))))
        + params.hashCode();
  }

  @Override
  public String toString() {
    return "Event{"
        + "name='"
        + name
        + '\''
        + ", timestamp="
        + timestamp
        + ", params="
        + params
        + '}';
  }
}
