package app.repository

import kotlin.jvm.internal.Lambda

class PostStringLambda(val repository: Repository, val value: String) : Lambda<Any>(1), Function1<Any, Any> {
    public override fun invoke(it: Any): Any {
        // Forwards the captured string to messageEvents; the lambda's argument is ignored.
        repository.messageEvents.j(value)
        return Unit
    }
}
