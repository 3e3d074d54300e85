// Stand-in for the generated protobuf-lite enum of EntryListMessage's repeated field; its number comes
// from protobuf's EnumLite.
package app.measurement;

public interface EntryType extends com.google.protobuf.Internal.EnumLite {}
