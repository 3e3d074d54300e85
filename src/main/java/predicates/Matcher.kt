/*
 * A contract for testing whether any value matches, which also redeclares hashCode.
 */
package predicates

interface Matcher<T> {
    fun matches(value: Any): Boolean

    override fun hashCode(): Int
}
