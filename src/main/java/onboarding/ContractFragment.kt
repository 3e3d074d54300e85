/*
 * Base for onboarding screens that fetch a contract. It observes the view model's contract
 * metadata and user through observers built from this fragment, and it sends taps on the download
 * button to a ClickHandler. When a permission is granted while a download is pending, it reloads
 * the user. Subclasses must assign both direction properties before anything reads them.
 */
package onboarding

import android.content.pm.PackageManager
import android.view.View
import androidx.navigation.NavDirections
import app.observer.ErrorHandlingFragment
import app.observer.FragmentResultObserver
import app.observer.ObserverDispatcher
import app.ui.click.ClickHandler
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

abstract class ContractFragment: ErrorHandlingFragment<OnboardingViewModel>(OnboardingViewModel::class.java) {

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     * The retry actions read the error direction.
     */
    lateinit var onContractSuccessDirections: NavDirections
    lateinit var onContractErrorDirections: NavDirections
    @JvmField var retryCount = 0
    @JvmField var pendingDownload = false
    @JvmField val maxAttempts = 3

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun observeErrors() {
        super.observeErrors()

        viewModel.contractMetadata.observe(viewLifecycleOwner,
            FragmentResultObserver(this))

        viewModel.user.observe(viewLifecycleOwner,
            ObserverDispatcher(this))
    }

    override fun setupListeners() {
        view?.findViewById<View>(R.id.downloadContract)
            ?.setOnClickListener(ClickHandler(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array means the request was interrupted, so nothing happens. Otherwise
        // only the first grant is checked.
        when (grantResults.size) {
            0 -> return
            else -> {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        when (pendingDownload) {
                            true -> {
                                viewModel.loadUser()

                            }
                            false -> {}
                        }
                    }
                }
            }
        }


    }


}
