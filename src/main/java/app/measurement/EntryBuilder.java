package app.measurement;

import support.Marker;

public final class EntryBuilder extends LiteBuilder<EntryListMessage, EntryBuilder> {
  public EntryBuilder() {
    super(EntryListMessage.getDefaultInstance());
  }

  public final EntryBuilder addEntry(EntryType entry) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    EntryListMessage.appendEntry(instance, entry.getNumber());
    return this;
  }

  public final EntryResult build() {
    return instance.getResult();
  }

  public EntryBuilder(Marker marker) {
    super(EntryListMessage.getDefaultInstance());
  }
}
