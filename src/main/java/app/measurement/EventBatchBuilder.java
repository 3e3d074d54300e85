/*
 * Builder for EventRecord messages; both constructors start from EventRecord's default instance,
 * and the AccessMarker argument is ignored.
 */
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

import access.AccessMarker;

public final class EventBatchBuilder extends GeneratedMessageLite.Builder<EventRecord, EventBatchBuilder> {

    public EventBatchBuilder() {
        super(EventRecord.getDefaultInstance());
    }

    public EventBatchBuilder(AccessMarker marker) {
        super(EventRecord.getDefaultInstance());
    }
}
