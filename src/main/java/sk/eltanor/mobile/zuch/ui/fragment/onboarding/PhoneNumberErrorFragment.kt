/*
 * Shows the phone-number error layout and wires its two actions: the enter-number button goes to a
 * ClickHandler and the contact-support text to a ViewClickListener, each built on this fragment.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.widget.TextView
import app.observer.ProgressFragment
import app.ui.click.ClickHandler
import app.ui.click.ViewClickListener
import com.google.android.material.button.MaterialButton
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class PhoneNumberErrorFragment : ProgressFragment<OnboardingViewModel>(OnboardingViewModel::class.java) {

    override fun setupListeners() {
        requireView().findViewById<MaterialButton>(R.id.btnEnterNumber).setOnClickListener(ClickHandler(this))
        requireView().findViewById<TextView>(R.id.contactSupport).setOnClickListener(ViewClickListener(this))
    }

    override fun getLayoutId() = R.layout.f_phone_number_error

    companion object {
        const val INITIAL_VALUE = 0
    }
}
