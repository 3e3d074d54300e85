/*
 * An inclusive Int range with step 1, empty when first > last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // IntProgression's constructor is internal to the stdlib

package ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    /**
     * All empty ranges are equal, so IntRange(5, 2) equals EMPTY.
     */
    override fun equals(other: Any?) = when (other) {
        is IntRange -> (isEmpty() && other.isEmpty()) || (first == other.first && last == other.last)
        else -> false
    }

    /**
     * Example: 2..4 hashes to 31*2+4 = 66.
     */
    override fun hashCode() = if (isEmpty()) -1 else 31 * first + last

    override fun isEmpty() = first > last

    override fun toString() = "$first..$last"

    companion object {
        val NULL: IntRange? = null

        val EMPTY = IntRange(1, 0)
    }
}
