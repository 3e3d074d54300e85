/*
 * A protobuf-lite message for session settings: a version, nested settings, verbose, debug and
 * enabled switches, and a session id. Presence is tracked in bitField0_. The getters read fields
 * directly, and the only writer is the static setSessionId. A missing settings message reads as
 * the SessionSettings default instance, never as null.
 */
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SessionConfig extends GeneratedMessageLite<SessionConfig, SessionConfigBuilder> implements MessageLiteOrBuilder {
  private static final SessionConfig DEFAULT_INSTANCE = new SessionConfig();
  private int bitField0_;
  private int version_;
  private SessionSettings settings_;
  private boolean verbose_;
  private boolean debug_;
  private boolean enabled_;
  private String sessionId_ = "";

  public static SessionConfigBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object obj, Object obj2) {
    // The ordinal is shifted by one, so case 1 reports the message as initialized. The builder is
    // created with a null argument, and unlisted operations return null.
    switch (method.ordinal() + 1) {
      case 1:
        return (byte) 1;
      case 3:
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", ""});
      case 4:
        return new SessionConfig();
      case 5:
        return new SessionConfigBuilder(null);
      case 6:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final SessionSettings getSettings() {
    SessionSettings settings = this.settings_;
    return settings == null ? SessionSettings.getDefaultInstance() : settings;
  }

  public static SessionConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    GeneratedMessageLite.registerDefaultInstance(SessionConfig.class, DEFAULT_INSTANCE);
  }

  public static void setSessionId(SessionConfig config, String sessionId) {
    // Bit 2 marks the session id as present. The id is stored exactly as given, with no null
    // check.
    config.bitField0_ |= 2;
    config.sessionId_ = sessionId;
  }

  public final boolean isEnabled() {
    return this.enabled_;
  }

  public final boolean hasVersion() {
    // Bit 1 tracks whether a version is present, so a version of 0 can be told apart from an unset
    // one.
    return (this.bitField0_ & 1) != 0;
  }

  public final boolean hasDebugMode() {
    // Bit 32 tracks debug-mode presence apart from debug_, which isDebug reads as false when
    // nothing was set.
    return (this.bitField0_ & 32) != 0;
  }

  public final int getVersion() {
    return this.version_;
  }

  public final String getSessionId() {
    return this.sessionId_;
  }

  public final boolean isVerbose() {
    return this.verbose_;
  }

  public final boolean isDebug() {
    return this.debug_;
  }
}
