/*
 * Starts the in-app review flow with the fragment's ReviewManager and the ReviewInfo that a
 * request produced, then hands completion to ReviewCompleteListener; invoke runs this at once and
 * never suspends.
 */
package app.observer

import app.review.ReviewCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The coroutine body (launched on the main dispatcher) that starts the in-app review flow. */
class ReviewFlowCoroutine(private val fragment: RewardsFragment, private val task: Task<ReviewInfo>) :
    (CoroutineScope, Continuation<in Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? = run()

    fun run() {
        // task.result throws unless the task has completed successfully, so launch this only after
        // that.
        val request = fragment.reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
        request.addOnCompleteListener(ReviewCompleteListener(fragment))
    }
}
