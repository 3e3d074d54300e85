// Stand-in for the synthetic access marker that EventBatchBuilder's second constructor takes.
package access;

public final class AccessMarker {}
