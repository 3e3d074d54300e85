// Stand-in for the protobuf-lite message of EventBatch's repeated property field (only its type is named).
package app.measurement;

public final class PropertyEntry {}
