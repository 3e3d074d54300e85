package app.observer

import android.content.DialogInterface

/**
 * "Rate now" in the rating dialog: asks Play for the review flow; MaintenanceRefreshListener
 * launches it when it is ready, or opens the store page.
 */
class RateNowListener(private val fragment: RewardsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog closes at once; the review-flow result arrives later through the listener.
        fragment.reviewManager.requestReviewFlow().addOnCompleteListener(MaintenanceRefreshListener(fragment, 1))
        dialog.dismiss()
    }
}
