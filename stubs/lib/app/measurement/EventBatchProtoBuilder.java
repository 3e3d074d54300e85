// Stand-in for the protobuf-lite generated Builder of EventBatch (EventBatch passes its synthetic
// access marker, null).
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

public final class EventBatchProtoBuilder extends GeneratedMessageLite.Builder<EventBatch, EventBatchProtoBuilder> {
    public EventBatchProtoBuilder(Object accessMarker) {
        super(EventBatch.getDefaultInstance());
    }
}
