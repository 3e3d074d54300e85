// Stand-in for the protobuf-lite message that SettingsBuilder builds (variant 0).
// Its schema is not in the first commit, so protobuf sees no fields.
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

public class SettingsMessage extends GeneratedMessageLite<SettingsMessage, SettingsBuilder> {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    public static SettingsMessage getDefaultInstance() {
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
                return new SettingsMessage();
            case NEW_BUILDER:
                return new SettingsBuilder(0);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }
}
