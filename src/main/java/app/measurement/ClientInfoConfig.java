package app.measurement;

public final class ClientInfoConfig extends LiteMessage<ClientInfoConfig, ClientInfoConfigBuilder> implements LiteMessageOrBuilder {
  private static final ClientInfoConfig DEFAULT_INSTANCE = new ClientInfoConfig();
  private int bitField0_;
  private String appId_ = "";
  private String appVersion_ = "";
  private ClientInfo clientInfo_;

  @Override
  public final Object dynamicMethod(int method, Object obj, Object obj2) {
    switch (method) {
      case 1:
        return (byte) 1;
      case 3:
        return new MessageSchema(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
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
    LiteMessage.registerDefaultInstance(ClientInfoConfig.class, DEFAULT_INSTANCE);
  }
}
