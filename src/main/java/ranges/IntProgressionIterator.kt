/*
 * Yields values from first to end by step, with end included. Example: first 1, end 5, step 2
 * gives 1, 3, 5.
 */
package ranges

import java.util.NoSuchElementException

class IntProgressionIterator(
    first: Int,
    val end: Int,
    val step: Int
) : IntIterator() {
    /**
     * If first already lies past end in the step's direction, the iterator starts with no values.
     */
    var nextAvailable = if (step > 0) {
        first <= end
    } else {
        first >= end
    }

    var next = if (nextAvailable) {
        first
    } else {
        end
    }

    override fun nextInt(): Int {
        val value = next
        // The last value is found only when next equals end.
        if (value == end) {
            if (!nextAvailable) throw NoSuchElementException()
            nextAvailable = false
        } else {
            next += step
        }
        return value
    }

    override fun hasNext() = nextAvailable
}
