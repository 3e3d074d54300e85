// Stand-in for the nested protobuf-lite message that ClientInfoConfig holds (only its type is named).
package app.measurement;

public final class ClientInfo {}
