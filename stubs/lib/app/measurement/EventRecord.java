// Stand-in for the protobuf-lite message that EventBatchBuilder builds.
// Its schema is not in the first commit, so protobuf sees no fields.
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

public final class EventRecord extends GeneratedMessageLite<EventRecord, EventBatchBuilder> {
    private static final EventRecord DEFAULT_INSTANCE = new EventRecord();

    public static EventRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case NEW_MUTABLE_INSTANCE:
                return new EventRecord();
            case NEW_BUILDER:
                return new EventBatchBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        registerDefaultInstance(EventRecord.class, DEFAULT_INSTANCE);
    }
}
