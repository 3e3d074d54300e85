/*
 * Function object that forwards each invocation to the wrapped action unchanged.
 */
package onboarding

class UnitActionWrapper(val action: () -> Unit): () -> Unit {
    override operator fun invoke() {
        action.invoke()
    }
}
