/*
 * A builder for EntryListMessage that appends entries. Both constructors start from the default
 * instance, and the Marker one ignores its argument.
 */
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

import support.Marker;

public final class EntryBuilder extends GeneratedMessageLite.Builder<EntryListMessage, EntryBuilder> {
  public EntryBuilder() {
    super(EntryListMessage.getDefaultInstance());
  }

  public final EntryBuilder addEntry(EntryType entry) {
    // copyOnWrite comes first so that a shared or already built instance is never changed in
    // place.
    copyOnWrite();
    // The entry's number is stored, not the enum object.
    EntryListMessage.appendEntry(instance, entry.getNumber());
    return this;
  }

  public final EntryResult getResult() {
    return instance.getResult();
  }

  public EntryBuilder(Marker marker) {
    super(EntryListMessage.getDefaultInstance());
  }
}
