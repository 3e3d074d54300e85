// Stand-in for the nested protobuf-lite message that SessionConfig holds.
package app.measurement;

public final class SessionSettings {
    private static final SessionSettings DEFAULT_INSTANCE = new SessionSettings();

    public static SessionSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
