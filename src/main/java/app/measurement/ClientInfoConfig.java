/*
 * A protobuf-lite message with an app id, an app version and a nested client info, plus a presence
 * bit field. Its shared empty default instance is registered when the class loads. dynamicMethod
 * answers the protobuf runtime's per-operation requests.
 */
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ClientInfoConfig extends GeneratedMessageLite<ClientInfoConfig, ClientInfoConfigBuilder> implements MessageLiteOrBuilder {
  private static final ClientInfoConfig DEFAULT_INSTANCE = new ClientInfoConfig();
  private int bitField0_;
  private String appId_ = "";
  private String appVersion_ = "";
  private ClientInfo clientInfo_;

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object obj, Object obj2) {
    // The ordinal is shifted by one, so case 1 is the first MethodToInvoke constant, and byte 1
    // reports the message as initialized. Ordinal 1 (case 2) and any operation not listed return
    // null.
    switch (method.ordinal() + 1) {
      case 1:
        return (byte) 1;
      case 3:
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
      case 4:
        return new ClientInfoConfig();
      case 5:
        return new ClientInfoConfigBuilder();
      case 6:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static ClientInfoConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    // Registration lets the protobuf runtime look up the default instance by class.
    GeneratedMessageLite.registerDefaultInstance(ClientInfoConfig.class, DEFAULT_INSTANCE);
  }
}
