// Stand-in for the protobuf-lite message of ItemBatch's repeated item field (only its type is named).
package app.measurement;

public final class BatchItem {}
