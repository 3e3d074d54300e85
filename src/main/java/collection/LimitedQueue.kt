package collection

/** A first-in first-out queue that keeps only the last [limit] items added. */
class LimitedQueue<T>(private val limit: Int, initialCapacity: Int) {
    private val items = ArrayDeque<T>(initialCapacity)

    /** The kept items, oldest first. */
    val allItems: List<T>
        get() = items.toList()

    fun add(item: T) {
        items.addLast(item)
        // With limit 3, adding a fourth item drops the oldest; a limit of 0 keeps nothing.
        while (items.size > limit) {
            items.removeFirst()
        }
    }

    fun clear() = items.clear()
}
