/*
 * Runs the screen where the user types the code sent to their phone number. A completed passcode
 * shows the progress bar and hands the code to the view model, and the verification and
 * phone-number results come back through shared observers registered in observeErrors. Navigation
 * arguments supply the number for the description and the flag passed back when the attempt limit
 * is hit.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.observer.ErrorListener
import app.observer.FragmentResultObserver
import app.observer.ObserverDispatcher
import app.observer.ProgressFragment
import app.ui.click.ViewClickListener
import onboarding.VerificationCodeFragmentArgs
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.widget.PasscodeEditText
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class VerificationCodeFragment : ProgressFragment<OnboardingViewModel>(OnboardingViewModel::class.java),
    ErrorListener {
    /**
     * Resolved lazily from the fragment's arguments on the first read of verificationArgs, so it
     * is not read before setupListeners or onError need it.
     */
    private val argsLazy = navArgs<VerificationCodeFragmentArgs>()
    val verificationArgs get() = argsLazy.value

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun observeErrors() {
        super.observeErrors()

        // Both results are handed to this fragment through generic observer adapters bound to the
        // view's lifecycle, so they stop when the view is destroyed.
        getViewModel().codeVerifiedEvent.observe(viewLifecycleOwner, FragmentResultObserver(this))
        getViewModel().phoneNumberData.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    override fun setupListeners() {
        requireView().findViewById<PasscodeEditText>(R.id.codeInput).setOnCompleteListener(
            object : PasscodeEditText.OnCompleteListener {
                // Fires once every passcode box is filled. The characters are joined into one
                // string, so ['1','2','3','4'] is sent as "1234".
                override fun onComplete(code: CharArray) {
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                    getViewModel().verifyCode(String(code))
                }
            }
        )

        requireView().findViewById<TextView>(R.id.desc).text = getString(
            R.string.verification_code_desc_android, verificationArgs.phoneNumber
        )

        // Any edit hides the status text and the error icon left by a previous attempt. INVISIBLE
        // is used, so they still keep their space in the layout.
        requireView().findViewById<TextView>(R.id.codeInput).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextView>(R.id.codeStatus).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.codeError).visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<TextView>(R.id.sendCodeAgain)
            .setOnClickListener(ViewClickListener(this))
    }

    /**
     * Only the exceeded-attempts key is handled here; any other message is ignored by this method.
     */
    override fun onError(message: String) {
        when(message) {
            "error.mobileNumberVerificationExceededMaxAttemptsCount" -> {
                showDialog(getString(R.string.error_has_occured_title),
                    getString(R.string.error_too_many_requests)
                    )
                // After the dialog, the user returns to the phone number step, with
                // phoneNumberUpdate passed through unchanged from this screen's arguments.
                navigateSafely(VerificationCodeFragmentDirections.actionVerificationCodeFragmentToPhoneNumberFragment(
                    verificationArgs.phoneNumberUpdate
                ))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.f_verification_code
}
