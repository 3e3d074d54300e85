/*
 * Presents an Iterable as a Sequence; each iteration asks the source for a fresh iterator.
 */
package collect

public class IterableWrapper<T>(@JvmField internal val source: Iterable<T>) : Sequence<T> {
    override fun iterator() = source.iterator()
}
