// Stand-in for the R8-outlined growth helper that FloatArrayList calls: protobuf-lite grows a list to
// n * 3 / 2 + 1.
package app.measurement;

public final class CapacityPolicy {
    public static int grow(int n, int multiplier, int divisor, int addend) {
        return n * multiplier / divisor + addend;
    }
}
