// Stand-in for the small library listener interface that LongValueListener extends (only its type is
// named).
package app.measurement;

public interface ValueListener<T> {}
