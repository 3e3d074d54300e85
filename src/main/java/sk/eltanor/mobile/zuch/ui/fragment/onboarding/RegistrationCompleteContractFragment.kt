/*
 * Final contract screen of registration. It clears the view model's user, lets ContractFragment
 * set up the contract UI and shows the stored e-mail. It then picks the routes for success (main
 * screen) and error (unverified e-mail screen) before loading the user again. onResume sends the
 * user to the unverified e-mail screen whenever currentUser() returns null.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import app.ui.click.ViewClickListener
import com.google.android.material.button.MaterialButton
import onboarding.ContractFragment
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class RegistrationCompleteContractFragment : ContractFragment() {

    override fun getLayoutId(): Int = R.layout.f_contract_onboarding

    override fun setupListeners() {
        statusBarColor = R.color.white
        // Clears the previously loaded user
        (viewModel as OnboardingViewModel).user.value = null
        super.setupListeners()
        view?.findViewById<FrameLayout>(R.id.toolbarBackIcon)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.toolbarTitle)?.text = getString(R.string.contract_documentation_title)
        // Reads the "email" preference; when it is missing, the null value sets empty text.
        view!!.findViewById<TextView>(R.id.email).text = viewModel.repository.storage.sharedPreferences.getString("email", null)
        // Both directions are assigned before loadUser runs.
        onContractSuccessDirections = ActionOnlyNavDirections(R.id.action_registrationCompleteContractFragment_to_mainFragment)
        onContractErrorDirections = ActionOnlyNavDirections(R.id.action_regsistrationCompleteContractFragment_to_unverifiedEmailFragment)
        viewModel.loadUser()
        view!!.findViewById<MaterialButton>(R.id.submitButton)
            .setOnClickListener(ViewClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, not only on the first display.
        val currentUser = viewModel.currentUser()
        if(currentUser == null) {
            navigateSafely(ActionOnlyNavDirections(R.id.action_regsistrationCompleteContractFragment_to_unverifiedEmailFragment))
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
