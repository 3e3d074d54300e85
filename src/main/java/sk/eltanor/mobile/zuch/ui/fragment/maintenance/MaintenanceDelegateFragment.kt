/*
 * Lets the user hand a maintenance over to someone else by email. The submit button needs a
 * non-blank address and shows an error on the input layout otherwise; a valid address passes the
 * click on to ClickHandler, and typing clears the error again. When the view model's
 * maintenanceDelegated emits, a toast confirms success and the screen closes. onError hides the
 * progress bar and restores the submit button.
 */
package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.observer.ErrorListener
import app.observer.ProgressFragment
import app.ui.click.ClickHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import app.util.invisible
import app.util.show

class MaintenanceDelegateFragment :
    ProgressFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java), ErrorListener {
    companion object {
        const val defaultValue = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.f_maintenance_delegate
    }

    override fun observeErrors() {
        super.observeErrors()
        // Any emission counts as success, since the value is never inspected; it is tied to the
        // view lifecycle, so it stops with the view.
        viewModel.maintenanceDelegated.observe(viewLifecycleOwner) {
            Toast.makeText(context, R.string.delegation_success, Toast.LENGTH_LONG).show()
            findNavController().navigateUp()
        }
    }

    override fun setupListeners() {
        applyNavigationBarColor(R.color.white)
        // Closes the screen without submitting anything.
        view?.findViewById<TextView>(R.id.closeButton)!!.setOnClickListener {
            findNavController().navigateUp()
        }

        view?.findViewById<MaterialButton>(R.id.submitButton)!!.setOnClickListener {
            val email = view?.findViewById<TextInputEditText>(R.id.emailInput)?.text.toString()

            // Blank includes whitespace, so "   " is rejected just like an empty field.
            if (email.isBlank()) {
                view?.findViewById<TextInputLayout>(R.id.email)?.error = getString(R.string.missing_email_error)
                return@setOnClickListener
            }

            // Confirmed in a dialog, then delegated (ClickHandler, DelegateConfirmListener).
            ClickHandler(this).onClick(it)
        }

        view?.findViewById<TextInputEditText>(R.id.emailInput)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field again instead of using s; the error is only cleared here once
                // non-blank text exists, never set.
                if (view?.findViewById<TextInputEditText>(R.id.emailInput)!!.text.isNullOrBlank()
                        .not()
                ) {
                    view?.findViewById<TextInputLayout>(R.id.email)!!.error = null
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onError(message: String) {
        // Hides the spinner and brings back the submit button, so the user can try again.
        view?.findViewById<ProgressBar>(R.id.progress)?.invisible()
        view?.findViewById<MaterialButton>(R.id.submitButton)?.show()
    }
}
