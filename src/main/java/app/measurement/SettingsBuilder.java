package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsBuilder extends GeneratedMessageLite.Builder<SettingsMessage, SettingsBuilder> {
  public SettingsBuilder(int variant) {
    // variant 1 starts from the secondary message's default instance
    super(variant != 1 ? SettingsMessage.getDefaultInstance() : SecondaryMessage.getDefaultInstance());
  }
}
