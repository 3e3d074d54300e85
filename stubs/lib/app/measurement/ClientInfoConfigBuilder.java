// Stand-in for the protobuf-lite generated Builder of ClientInfoConfig.
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

public final class ClientInfoConfigBuilder extends GeneratedMessageLite.Builder<ClientInfoConfig, ClientInfoConfigBuilder> {
    public ClientInfoConfigBuilder() {
        super(ClientInfoConfig.getDefaultInstance());
    }
}
