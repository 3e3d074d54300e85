// Stand-in for the second protobuf-lite message whose builder R8 merged into SettingsBuilder
// (variant 1). It is declared a SettingsMessage so that the merged builder can start from it.
package app.measurement;

public final class SecondaryMessage extends SettingsMessage {
    private static final SecondaryMessage DEFAULT_INSTANCE = new SecondaryMessage();

    public static SecondaryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SecondaryMessage();
            case NEW_BUILDER:
                return new SettingsBuilder(1);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return super.dynamicMethod(method, arg0, arg1);
        }
    }

    static {
        registerDefaultInstance(SecondaryMessage.class, DEFAULT_INSTANCE);
    }
}
