package app.review

import app.observer.RewardsFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Runs when the in-app review flow has ended: the user is not asked again, and the rewards screen
 * thanks them (false on the rating event; true would open the store page).
 */
class ReviewCompleteListener(private val fragment: RewardsFragment) : OnCompleteListener<Void> {
    /**
     * Runs whether the flow succeeded or failed. The task result is not checked, so rating is
     * disabled either way.
     */
    override fun onComplete(task: Task<Void>) {
        fragment.viewModel.disableRating()
        fragment.viewModel.ratingEvent.value = false
    }
}
