// Stand-in for the protobuf-lite message with a repeated enum field that EntryBuilder builds: it keeps
// the appended enum numbers. Its schema is not in the first commit, so protobuf sees no fields and
// nothing sets the result that EntryBuilder reads.
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class EntryListMessage extends GeneratedMessageLite<EntryListMessage, EntryBuilder> {
    private static final EntryListMessage DEFAULT_INSTANCE = new EntryListMessage();
    private Internal.IntList entries = emptyIntList();
    private EntryResult result;

    public static void appendEntry(EntryListMessage message, int number) {
        if (!message.entries.isModifiable()) {
            message.entries = mutableCopy(message.entries);
        }
        message.entries.addInt(number);
    }

    public final EntryResult getResult() {
        return result;
    }

    public static EntryListMessage getDefaultInstance() {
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
                return new EntryListMessage();
            case NEW_BUILDER:
                return new EntryBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        registerDefaultInstance(EntryListMessage.class, DEFAULT_INSTANCE);
    }
}
