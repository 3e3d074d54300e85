// Stand-in for the synthetic access marker that EntryBuilder's second constructor takes.
package support;

public final class Marker {}
