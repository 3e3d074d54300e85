/*
 * Handles two kinds of click on the photo list screen, picked by the action number given at
 * construction. Action 0 hides the toolbar map icon, shows a progress view, and asks the view
 * model for section geometry. Any other action uploads photos. Without a stored access token it
 * opens the login screen instead. Otherwise it uploads against the current maintenance log,
 * loading that log first when none is held.
 */
package maintenance

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiResult
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.PhotoListFragment

class PhotoListClickListener(private val fragment: PhotoListFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.apply {
                    // Both lookups use !!, so the fragment's view must exist and contain both ids
                    // when the click arrives.
                    val toolbarMapIcon = this.view?.findViewById<View>(R.id.toolbarMapIcon)!!
                    toolbarMapIcon.visibility = View.GONE
                    val toolbarMapProgress = this.view?.findViewById<View>(R.id.toolbarMapProgress)!!
                    toolbarMapProgress.visibility = View.VISIBLE

                    // A delegated request takes priority over the maintenance log. Its segment id
                    // is converted to a string, while the log's id is passed unchanged. If neither
                    // is present, ensureSegment is called.
                    if (viewModel.delegatedRequest.value != null) {
                        viewModel.loadSectionGeometry(viewModel.delegatedRequest.value!!.segmentId!!.toString())
                    } else if (viewModel.maintenanceLog.value != null) {
                        viewModel.loadSectionGeometry(viewModel.maintenanceLog.value!!.segmentId!!)
                    } else {
                        viewModel.ensureSegment()
                    }
                }
            }
            else -> {
                fragment.apply {
                    val token = viewModel.repository.loadAuth0User()?.auth0credentials?.accessToken
                    if (token == null)
                        AuthActivity.start(requireContext())
                    else {
                        val appCompatActivity = activity as AppCompatActivity
                        val accessToken =
                            viewModel.repository.loadAuth0User()!!.auth0credentials!!.accessToken!!
                        val logId = viewModel.repository.maintenanceLog.value?.id
                        // With no cached log id, the upload runs in loadCurrentMaintenance's
                        // success callback and rereads the id after the load. A failed load posts
                        // ApiResult.Failure to errorEvents instead.
                        if (logId == null) {
                            // No log yet: load it first, then upload
                            viewModel.repository.loadCurrentMaintenance(
                                {
                                    viewModel.uploadPhotos(
                                        activity = appCompatActivity,
                                        accessToken = accessToken,
                                        logId = viewModel.repository.maintenanceLog.value?.id
                                    )
                                },
                                { viewModel.errorEvents.value = ApiResult.Failure() }
                            )
                        } else {
                            viewModel.uploadPhotos(
                                activity = appCompatActivity,
                                accessToken = accessToken,
                                logId = logId
                            )
                        }
                        // The progress dialog is shown on both paths right after the work starts,
                        // so on the loading path it appears before the upload begins.
                        progressDialogLazy.value.show()
                    }
                }
            }
        }
    }
}
