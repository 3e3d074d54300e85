/*
 * Contract summary screen. After the base class wires the download button, it sets success to lead
 * to the main screen and error to the unverified email screen. It then triggers loadUser, wires
 * the contact link and sets a grey status bar.
 */
package onboarding

import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import app.ui.click.ViewClickListener
import sk.eltanor.mobile.zuch.R

class ContractSummaryFragment: ContractFragment() {

    companion object {
        /**
         * The lazy creates one fragment on the first read of value and returns that same instance
         * on every later read.
         */
        val ContractSummaryFragmentFactory = lazy {
            ContractSummaryFragment()
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        // Directions are set before loadUser, so result observers can already use them.
        onContractSuccessDirections = ActionOnlyNavDirections(R.id.action_onboardingSummaryFragment_to_mainFragment)
        onContractErrorDirections = ActionOnlyNavDirections(R.id.action_onboardingSummaryFragment_to_unverifiedEmailFragment)
        viewModel.loadUser()
        // The non-null assertion throws NullPointerException if the view or the contact TextView
        // is missing.
        view?.findViewById<TextView>(R.id.contact)!!.setOnClickListener(ViewClickListener(this))
        statusBarColor = R.color.grey3
    }

    override fun getLayoutId(): Int = R.layout.f_contract_summary
}
