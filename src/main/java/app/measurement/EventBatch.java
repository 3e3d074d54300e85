/*
 * Protobuf-lite message with two repeated fields, events of SessionConfig and properties of
 * PropertyEntry, plus an int revision whose presence is tracked by a bit in flags. The protobuf
 * runtime drives creation, default-instance lookup and schema building through dynamicMethod, and
 * the static block registers the shared default instance for that lookup. Callers read through
 * count, index and list getters, and the static setters replace single elements using
 * copy-on-write.
 */
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class EventBatch extends GeneratedMessageLite<EventBatch, EventBatchProtoBuilder> implements MessageLiteOrBuilder {
    private static final EventBatch defaultInstance = new EventBatch();
    /**
     * Bit 0 (0x1) records whether revision has been set; hasRevision reads only that bit.
     */
    private int flags;
    private int revision;
    private ProtobufList<SessionConfig> events;
    private ProtobufList<PropertyEntry> properties;
    private boolean flagInitialized;
    private boolean flagValidated;

    public EventBatch() {
        // Both lists start as the library's shared empty list, which cannot be modified, so the
        // setters must copy before writing.
        this.events = (ProtobufList<SessionConfig>) (ProtobufList) emptyProtobufList();
        this.properties = (ProtobufList<PropertyEntry>) (ProtobufList) emptyProtobufList();
    }

    /**
     * Replaces the event at index, first swapping in a mutable copy if the current list is frozen;
     * set does not grow the list, so index must be below getEventsCount().
     */
    public static void setEvent(final EventBatch proto, final int index, final SessionConfig sessionConfig) {
        ProtobufList<SessionConfig> list = proto.events;
        if (!list.isModifiable())
            proto.events = GeneratedMessageLite.mutableCopy(list);

        proto.events.set(index, sessionConfig);
    }

    /**
     * Same copy-on-write replacement as setEvent, applied to the properties list.
     */
    public static void setProperty(final EventBatch proto, final int index, final PropertyEntry entry) {
        ProtobufList<PropertyEntry> list = proto.properties;
        if (!list.isModifiable())
            proto.properties = GeneratedMessageLite.mutableCopy(list);

        proto.properties.set(index, entry);
    }

    // Answers by method index; any other index returns null.
    @Override
    public final java.lang.Object dynamicMethod(final MethodToInvoke method, final Object firstArg, final Object secondArg) {
        // The ordinals follow the protobuf MethodToInvoke order: 0 asks for the memoized
        // initialized state, 2 builds the message info, 3 creates a new instance, 4 a new builder
        // and 5 the default instance.
        int methodIndex = method.ordinal();
        switch(methodIndex) {
            case 0:
                // Always reports the message as initialized.
                return (byte) 1;

            case 2:
                // Field-info objects for newMessageInfo; the two class entries give the element
                // types of the repeated events and properties fields.
                Object[] arr = {"", "", "", SessionConfig.class, "", PropertyEntry.class, "", ""};
                EventBatch instance = EventBatch.defaultInstance;

                return newMessageInfo(instance,
                        "",
                        arr);

            case 3:
                return new EventBatch();

            case 4:
                return new EventBatchProtoBuilder(null);

            case 5:
                return EventBatch.defaultInstance;
        }
        return null;
    }

    public final int getPropertiesCount() {
        return this.properties.size();
    }

    public final int getEventsCount() {
        return this.events.size();
    }

    public final PropertyEntry getProperty(final int index) {
        return this.properties.get(index);
    }

    public final SessionConfig getEvent(final int index) {
        return this.events.get(index);
    }

    public static EventBatch getDefaultInstance() {
        return EventBatch.defaultInstance;
    }

    /**
     * For example, flags 0x1 or 0x3 gives true, while 0x0 or 0x2 gives false.
     */
    public final boolean hasRevision() {
        boolean present = true;
        if((this.flags & 0x1) == 0x0)
            present = false;

        return present;
    }

    public final int getRevision() {
        return this.revision;
    }

    /**
     * Returns the backing list itself, which may be the frozen shared empty list.
     */
    public final List<PropertyEntry> getPropertyList() {
        return this.properties;
    }

    public final List<SessionConfig> getEventList() {
        return this.events;
    }

    static {
        // Registration lets the runtime find this default instance by class.
        GeneratedMessageLite.registerDefaultInstance(EventBatch.class, defaultInstance);
    }

}
