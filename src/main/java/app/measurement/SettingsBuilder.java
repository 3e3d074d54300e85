package app.measurement;

public final class SettingsBuilder extends LiteBuilder<SettingsMessage, SettingsBuilder> {
  public SettingsBuilder(int variant) {
    // variant 1 starts from the secondary message's default instance
    super(variant != 1 ? SettingsMessage.getDefaultInstance() : SecondaryMessage.getDefaultInstance());
  }
}
