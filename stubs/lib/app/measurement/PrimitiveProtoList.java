// Stand-in for protobuf-lite's Internal.FloatList as FloatArrayList names it (the real interface also
// asks for getFloat/setFloat, which the copy lacks).
package app.measurement;

public interface PrimitiveProtoList {}
