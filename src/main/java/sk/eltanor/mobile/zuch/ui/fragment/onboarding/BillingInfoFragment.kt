/*
 * Runs the billing step of onboarding: an IBAN plus either the user's main address or a separate
 * correspondence address. setupListeners fills the inputs from the current user and sets the "same
 * address" checkbox from whether a correspondence address exists. It then wires watchers, the
 * submit click and the checkbox listener. toggleSameAddress switches between a one-line summary of
 * the main address and the editable address fields. When there is no current user, or the main
 * address lacks a number, city or postal code, the fragment navigates to the unverified email
 * screen. setupListeners and onResume each make this check.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import app.observer.FragmentResultObserver
import app.observer.ProgressFragment
import app.ui.click.ClickHandler
import app.ui.click.UiRunnable
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import onboarding.BillingInfoCheckedListener
import onboarding.IbanInputWatcher
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Address
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class BillingInfoFragment : ProgressFragment<OnboardingViewModel>(OnboardingViewModel::class.java, 3) {

    override fun getLayoutId() = R.layout.f_billing_info

    override fun observeErrors() {
        super.observeErrors()

        viewModel.errorField.observe(viewLifecycleOwner, FragmentResultObserver(this))
    }

    override fun setupListeners() {
        // The block runs only for a non-null user. Without one the inputs stay empty, and onResume
        // sends the user away.
        viewModel.currentUser()?.let { user ->
            view!!.findViewById<TextInputEditText>(R.id.ibanInput).setText(user.iban)
            view!!.findViewById<TextInputEditText>(R.id.streetInput).setText(user.correspondenceAddress?.street)
            view!!.findViewById<TextInputEditText>(R.id.numberInput).setText(user.correspondenceAddress?.number)
            view!!.findViewById<TextInputEditText>(R.id.postalCodeInput).setText(user.correspondenceAddress?.postalCode)
            view!!.findViewById<TextInputEditText>(R.id.cityInput).setText(user.correspondenceAddress?.city)
            // The box is checked exactly when the user has no correspondence address. For example,
            // a null correspondenceAddress gives checked, and toggleSameAddress(true) then shows
            // the summary and hides the fields. The checkbox listener is attached further down, so
            // this setting does not reach it on the first call, and the toggle is applied by hand
            // here.
            view!!.findViewById<MaterialCheckBox>(R.id.checkBoxSameAddress).isChecked = user.correspondenceAddress == null
            toggleSameAddress(view!!.findViewById<MaterialCheckBox>(R.id.checkBoxSameAddress).isChecked)
        }

        view!!.apply {
            // View.post queues the runnable on the UI thread, so it runs after the current layout
            // pass and not right away.
            findViewById<TextInputEditText>(R.id.ibanInput).post(UiRunnable(this@BillingInfoFragment))

            findViewById<MaterialButton>(R.id.submitButton).setOnClickListener(ClickHandler(this@BillingInfoFragment))
            findViewById<TextInputEditText>(R.id.ibanInput).addTextChangedListener(fieldWatcher)
            findViewById<TextInputEditText>(R.id.streetInput).addTextChangedListener(fieldWatcher)
            findViewById<TextInputEditText>(R.id.numberInput).addTextChangedListener(fieldWatcher)
            findViewById<TextInputEditText>(R.id.cityInput).addTextChangedListener(fieldWatcher)
            findViewById<TextInputEditText>(R.id.postalCodeInput).addTextChangedListener(fieldWatcher)
            // ibanInput also has fieldWatcher, so every IBAN edit runs both watchers.
            findViewById<TextInputEditText>(R.id.ibanInput).addTextChangedListener(IbanInputWatcher(this@BillingInfoFragment))
            findViewById<MaterialCheckBox>(R.id.checkBoxSameAddress).setOnCheckedChangeListener(
                BillingInfoCheckedListener(this@BillingInfoFragment)
            )

            val address: Address? = viewModel.currentUser()?.address
            // street is not checked here because the text below uses it without a null-safe call.
            // Number, city and postal code must all be present.
            if (address != null && address.number != null && address.city != null && address.postalCode != null) {
                // Reads the address again through the shared user with !!, so it relies on that
                // user being the same one currentUser returned. Example: street "hlavna", number
                // "5", city "eltanor", code "04001" shows as "Hlavna 5, Eltanor, 04001".
                findViewById<TextView>(R.id.address).text = "${viewModel.repository.currentUser!!.address!!.street.replaceFirstChar { it.uppercase() }} ${
                    viewModel.repository.currentUser!!.address!!.number
                }, ${viewModel.repository.currentUser!!.address!!.city?.replaceFirstChar { it.uppercase() }}, ${viewModel.repository.currentUser!!.address!!.postalCode?.uppercase()}"
            } else {
                // An incomplete address redirects just like a missing user does. For example, a
                // null postal code leads here.
                navigateSafely(ActionOnlyNavDirections(R.id.action_billingInfoFragment_to_unverifiedEmailFragment))
            }
        }
    }

    /**
     * true shows the address summary and hides the fields. It also clears the four address errors
     * so that hidden fields keep none. false only swaps visibility and leaves the existing errors
     * and the IBAN error untouched.
     */
    fun toggleSameAddress(shouldShowAddress: Boolean) {
        if (shouldShowAddress) {
            view!!.findViewById<TextView>(R.id.address).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.fieldsWrapper).visibility = View.GONE

            view!!.findViewById<TextInputLayout>(R.id.street).error = null
            view!!.findViewById<TextInputLayout>(R.id.number).error = null
            view!!.findViewById<TextInputLayout>(R.id.city).error = null
            view!!.findViewById<TextInputLayout>(R.id.postalCode).error = null
        } else {
            view!!.findViewById<TextView>(R.id.address).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.fieldsWrapper).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs again on every return to the fragment, so a user who is cleared while the
        // fragment is away triggers the redirect.
        if (viewModel.currentUser() == null) {
            navigateSafely(ActionOnlyNavDirections(R.id.action_billingInfoFragment_to_unverifiedEmailFragment))
        }
    }

    /**
     * One watcher serves all five inputs. After any edit it rechecks every field and clears the
     * error of each field that is non-blank.
     */
    private val fieldWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (!view!!.findViewById<TextInputEditText>(R.id.ibanInput).text.isNullOrBlank()) {
                view!!.findViewById<TextInputLayout>(R.id.iban).error = null
            }
            if (!view!!.findViewById<TextInputEditText>(R.id.streetInput).text.isNullOrBlank()) {
                view!!.findViewById<TextInputLayout>(R.id.street).error = null
            }
            if (!view!!.findViewById<TextInputEditText>(R.id.numberInput).text.isNullOrBlank()) {
                view!!.findViewById<TextInputLayout>(R.id.number).error = null
            }
            if (!view!!.findViewById<TextInputEditText>(R.id.cityInput).text.isNullOrBlank()) {
                view!!.findViewById<TextInputLayout>(R.id.city).error = null
            }
            if (!view!!.findViewById<TextInputEditText>(R.id.postalCodeInput).text.isNullOrBlank()) {
                view!!.findViewById<TextInputLayout>(R.id.postalCode).error = null
            }
        }
    }

    companion object {
        const val requestCode = 0
    }
}
