// Stand-in for the protobuf-lite generated Builder of SessionConfig (SessionConfig passes its
// synthetic access marker, null).
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

public final class SessionConfigBuilder extends GeneratedMessageLite.Builder<SessionConfig, SessionConfigBuilder> {
    public SessionConfigBuilder(Object accessMarker) {
        super(SessionConfig.getDefaultInstance());
    }
}
