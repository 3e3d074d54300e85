/*
 * Adds each element of an iterable, using the collection overload when possible; true if anything
 * changed.
 */
package collect

public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection) return this.addAll(elements)
    var result = false
    for (item in elements)
        if (this.add(item)) result = true
    return result
}
