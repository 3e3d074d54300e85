package app.measurement;

import access.AccessMarker;

public final class EventBatchBuilder extends ProtoBuilder<EventRecord, EventBatchBuilder> {

    public EventBatchBuilder() {
        super(EventRecord.getDefaultInstance());
    }

    public EventBatchBuilder(AccessMarker marker) {
        super(EventRecord.getDefaultInstance());
    }
}
