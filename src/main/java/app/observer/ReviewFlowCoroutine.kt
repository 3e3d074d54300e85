package app.observer

import app.review.ReviewCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.Task

class ReviewFlowCoroutine(private val fragment: RewardsFragment, private val task: Task<ReviewInfo>) {
    fun run() {
        // task.result throws if the task did not succeed, so run only after a successful
        // review-info request.
        val request = fragment.reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
        request.addOnCompleteListener(ReviewCompleteListener(fragment))
    }
}
