/*
 * Collects the user's phone number during onboarding. When the navigation argument
 * phoneNumberUpdate is true, the same screen is reused for changing the number. setupListeners
 * adapts the toolbar and texts to the mode, opens the keyboard, puts the cursor at the end of the
 * number field, and wires the submit button and a watcher that clears the field error.
 * observeErrors observes viewModel.phoneNumberData with a FragmentResultObserver built on this
 * fragment. onError shows the submit button again and, for the already-used-number key, moves to
 * the error screen, while setupContent leads to the profile screen.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.ui.click.ClickHandler
import app.ui.click.ViewClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.observer.ErrorListener
import app.observer.FragmentResultObserver
import app.observer.ProfileBaseFragment
import onboarding.PhoneNumberFragmentArgs
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class PhoneNumberFragment : ProfileBaseFragment<OnboardingViewModel>(OnboardingViewModel::class.java), ErrorListener {
    override fun getLayoutId(): Int = R.layout.f_phone_number
    /**
     * navArgs reads the arguments lazily, so they are first parsed when setupListeners reads
     * argsLazy.value.
     */
    @JvmField val argsLazy = navArgs<PhoneNumberFragmentArgs>()

    override fun observeErrors() {
        super.observeErrors()
        viewModel.phoneNumberData.observe(viewLifecycleOwner, FragmentResultObserver(this))
    }

    override fun setupListeners() {
        // In update mode the back icon becomes visible and clickable, the profile button is hidden
        // but keeps its space (INVISIBLE), and the logo is removed from the layout (GONE).
        if (argsLazy.value.phoneNumberUpdate){
            view!!.findViewById<TextView>(R.id.title).text = getString(R.string.update_phone_number_title)
            view!!.findViewById<TextView>(R.id.desc).text = getString(R.string.update_phone_number_desc)
            view!!.findViewById<FrameLayout>(R.id.toolbarBackIcon).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.btnProfile).visibility = View.INVISIBLE
            view!!.findViewById<ImageView>(R.id.toolbarLogo).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.toolbarBackIcon).setOnClickListener(ViewClickListener(this))

        }
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        view!!.findViewById<MaterialButton>(R.id.submitButton)
            .setOnClickListener(ClickHandler(this))
        view!!.findViewById<TextInputEditText>(R.id.phoneNumberInput).requestFocus()
        // Moves the cursor after the last character, so a prefilled 10-character number puts it at
        // index 10.
        view!!.findViewById<TextInputEditText>(R.id.phoneNumberInput)
            .setSelection(view!!.findViewById<TextInputEditText>(R.id.phoneNumberInput).length())
        val phoneNumberInput = view!!.findViewById<TextView>(R.id.phoneNumberInput)

        phoneNumberInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(result: Editable?) {
                // Clears the error once a number has been typed
                val text = view!!.findViewById<TextInputEditText>(R.id.phoneNumberInput).text
                // A whitespace-only entry such as two spaces counts as blank and leaves the error
                // shown.
                if (!text.isNullOrBlank()) {
                    view!!.findViewById<TextInputLayout>(R.id.phoneNumber).error = null
                }
            }
        })
    }

    override fun setupContent() {
        navigateSafely(ActionOnlyNavDirections(R.id.action_phoneNumberFragment_to_profileFragment))
    }

    override fun onError(message: String) {
        view?.findViewById<MaterialButton>(R.id.submitButton)?.visibility = View.VISIBLE
        // Only this exact message key navigates; any other message just makes the submit button
        // visible again.
        if(message == "error.mobileNumberAlreadyUsed"){
            navigateSafely(ActionOnlyNavDirections(R.id.action_phoneNumberFragment_to_phoneNumberErrorFragment))
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
