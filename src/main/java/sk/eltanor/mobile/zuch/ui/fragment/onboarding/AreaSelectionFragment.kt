/*
 * Runs an onboarding step where the user picks a street and house number. observeErrors ties three
 * view model streams to observers bound to this fragment's view lifecycle. setupListeners wires
 * the inputs and the submit button, and switches the screen texts when the repository flags a grit
 * request. A shared text watcher clears a field's error as soon as that field holds non-blank
 * text. onError only calls show() on the submit button.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.observer.ErrorListener
import app.observer.ObserverDispatcher
import app.observer.ProgressFragment
import com.google.gson.Gson
import app.ui.click.ClickHandler
import app.ui.click.ViewClickListener
import app.util.show
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import onboarding.AreaSelectionObserver
import org.koin.android.ext.android.inject
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class AreaSelectionFragment : ProgressFragment<OnboardingViewModel>(OnboardingViewModel::class.java, 1), ErrorListener {

    /**
     * Koin resolves this only on the first read of its value, not when the fragment is built.
     */
    val gsonLazy: Lazy<Gson> = inject()

    override fun getLayoutId(): Int {
        return R.layout.f_area_selection
    }

    override fun observeErrors() {
        super.observeErrors()

        // Both area streams share one observer type, told apart by the second argument: 0 for
        // selectedStreet, 1 for areaResultEvent.
        viewModel.selectedStreet.observe(viewLifecycleOwner, AreaSelectionObserver(this, 0))
        // areaConfirmed uses ObserverDispatcher rather than AreaSelectionObserver, so it takes no
        // stream index.
        viewModel.areaConfirmed.observe(viewLifecycleOwner, ObserverDispatcher(this))
        viewModel.areaResultEvent.observe(viewLifecycleOwner, AreaSelectionObserver(this, 1))
    }

    override fun setupListeners() {
        hideKeyboard()

        view!!.findViewById<TextInputEditText>(R.id.streetInput).setOnClickListener(ClickHandler(this))
        view!!.findViewById<MaterialButton>(R.id.submitButton).setOnClickListener(ViewClickListener(this))
        // Both inputs share one watcher, so an edit in either field rechecks both fields and can
        // clear both errors at once.
        view!!.findViewById<TextInputEditText>(R.id.streetInput).addTextChangedListener(textWatcher)
        view!!.findViewById<TextInputEditText>(R.id.numberInput).addTextChangedListener(textWatcher)

        // The comparison with true treats a null flag like false, so the default title, button
        // text and description stay in place.
        if (viewModel.repository.isGritRequest.value == true) {
            view!!.findViewById<TextView>(R.id.title).text = getString(R.string.where_to_deliver_grit)
            view!!.findViewById<MaterialButton>(R.id.submitButton).text = getString(R.string.send_request)
            view!!.findViewById<View>(R.id.desc).visibility = View.GONE
        }
    }

    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // This only ever removes errors. A field that is still blank keeps whatever error it
        // already had.
        override fun afterTextChanged(s: Editable?) {
            if (!view!!.findViewById<TextInputEditText>(R.id.streetInput).text.isNullOrBlank()) {
                view!!.findViewById<TextInputLayout>(R.id.street).error = null
            }
            if (!view!!.findViewById<TextInputEditText>(R.id.numberInput).text.isNullOrBlank()) {
                view!!.findViewById<TextInputLayout>(R.id.number).error = null
            }
        }
    }

    /**
     * The message text is ignored. The only reaction is to call show() on the submit button, and
     * the ?. calls skip even that once the view is gone.
     */
    override fun onError(message: String) {
        view?.findViewById<MaterialButton>(R.id.submitButton)?.show()
    }


    companion object {
        const val requestCode = 0
    }
}
