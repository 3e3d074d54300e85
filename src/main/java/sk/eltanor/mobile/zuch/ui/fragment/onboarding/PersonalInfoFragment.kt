/*
 * Collects the user's personal data and address, prefilled from the current user or an earlier
 * street choice, and lets the birth date be picked in a dialog. setupListeners fills the fields
 * first and only then attaches the click, focus, checkbox and text listeners, so the prefill does
 * not fire them. Validation errors arrive through viewModel.errorField, handed to an
 * ObserverDispatcher built on this fragment, and the shared FieldErrorWatcher clears a field's
 * error once it holds text. The picker dialog is kept in datePickerDialog, so it is not opened
 * twice, and it is dismissed along with the view.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.app.DatePickerDialog
import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import app.observer.DialogDismissListener
import app.observer.ObserverDispatcher
import app.observer.ProgressFragment
import app.ui.click.ClickHandler
import app.ui.click.UiRunnable
import app.ui.click.ViewClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import focus.FocusChangeListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import onboarding.BirthDatePickerClickListener
import onboarding.PersonalInfoFragmentArgs
import onboarding.SameDataCheckListener
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Street
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel
import app.support.ViewUtils

class PersonalInfoFragment : ProgressFragment<OnboardingViewModel>(
    OnboardingViewModel::class.java,
    2
), DatePickerDialog.OnDateSetListener {

    /**
     * Published as a plain Java field by JvmField; holds the last picker built by showDatePicker,
     * and null means none exists for the current view.
     */
    @JvmField var datePickerDialog: AlertDialog? = null
    /**
     * navArgs resolves lazily, so the arguments are read on the first access of value, in
     * setupListeners.
     */
    private val argsLazy = navArgs<PersonalInfoFragmentArgs>()

    /**
     * Only clears errors, never sets them. One instance serves all seven inputs, so any edit
     * rechecks every field: typing in city also clears a first-name error still shown if first
     * name is already non-blank.
     */
    private inner class FieldErrorWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            requireView().findViewById<TextInputEditText>(R.id.firstNameInput).getText()?.let {
                if (!it.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.firstName).setError(null)
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.lastNameInput).getText()?.let {
                if (!it.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.lastName).setError(null)
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.birthDateInput).getText()?.let {
                if (!it.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.birthDate).setError(null)
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.streetInput).getText()?.let {
                if (!it.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.street).setError(null)
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.numberInput).getText()?.let {
                if (!it.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.number).setError(null)
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.cityInput).getText()?.let {
                if (!it.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.city).setError(null)
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.postalCodeInput).getText()?.let {
                if (!it.isBlank()) {
                    requireView().findViewById<TextInputLayout>(R.id.postalCode).setError(null)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private val fieldErrorWatcher = FieldErrorWatcher()

    override fun observeErrors() {
        super.observeErrors()
        viewModel.errorField.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    override fun setupListeners() {
        val userData = viewModel.currentUser()
        userData?.let {
            requireView().findViewById<TextInputEditText>(R.id.firstNameInput).setText(userData.name)
            requireView().findViewById<TextInputEditText>(R.id.lastNameInput).setText(userData.surname)
            requireView().findViewById<TextInputEditText>(R.id.birthDateInput).setText(
                userData.dateOfBirth?.let { dateInString ->
                    try {
                        // Stored dates use yyyy-MM-dd and the field shows dd.MM.yyyy, so
                        // 1990-04-07 becomes 07.04.1990; a value that fails to parse yields null,
                        // which leaves the field empty.
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        sdf.parse(dateInString)?.let {
                            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)
                            dateFormat.format(it)
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
            )
            requireView().findViewById<TextInputEditText>(R.id.streetInput).setText(userData.address?.street)
            requireView().findViewById<TextInputEditText>(R.id.numberInput).setText(userData.address?.number)
            requireView().findViewById<TextInputEditText>(R.id.postalCodeInput).setText(userData.address?.postalCode)
            requireView().findViewById<TextInputEditText>(R.id.cityInput).setText(userData.address?.city)
        }

        // Also runs for a user without an address, overwriting the address fields just set to null
        // with the earlier street choice, the city string resource and the repository's house
        // number.
        if (userData == null || userData.address == null) {
            viewModel.selectedStreet.value?.let {
                // The stored value is cast to Street, so any other type throws ClassCastException.
                val street = it as Street
                requireView().findViewById<TextInputEditText>(R.id.streetInput).setText(street.name)
                requireView().findViewById<TextInputEditText>(R.id.cityInput).setText(R.string.eltanor)
                viewModel.repository.houseNumber.let { number ->
                    requireView().findViewById<TextInputEditText>(R.id.numberInput).setText(number)
                }
            }
        }

        val sameData = viewModel.sameDataAsId
        sameData?.let {
            // Set before SameDataCheckListener is attached below, so restoring the stored choice
            // does not run that listener.
            requireView().findViewById<MaterialCheckBox>(R.id.checkBoxSameDataAsId).setChecked(sameData)
        }

        requireView().findViewById<TextInputEditText>(R.id.birthDateInput).setOnClickListener(ClickHandler(this))
        requireView().findViewById<TextInputLayout>(R.id.birthDate).setOnFocusChangeListener(FocusChangeListener(this))
        // Queued on the view's message queue, so UiRunnable runs after this setup returns rather
        // than during it.
        requireView().findViewById<TextInputEditText>(R.id.firstNameInput).post(UiRunnable(this))
        requireView().findViewById<MaterialButton>(R.id.submitButton).setOnClickListener(ViewClickListener(this))

        // Attached after the prefill, so the setText calls above do not run the watcher.
        requireView().findViewById<TextInputEditText>(R.id.firstNameInput).addTextChangedListener(fieldErrorWatcher)
        requireView().findViewById<TextInputEditText>(R.id.lastNameInput).addTextChangedListener(fieldErrorWatcher)
        requireView().findViewById<TextInputEditText>(R.id.birthDateInput).addTextChangedListener(fieldErrorWatcher)
        requireView().findViewById<TextInputEditText>(R.id.streetInput).addTextChangedListener(fieldErrorWatcher)
        requireView().findViewById<TextInputEditText>(R.id.numberInput).addTextChangedListener(fieldErrorWatcher)
        requireView().findViewById<TextInputEditText>(R.id.cityInput).addTextChangedListener(fieldErrorWatcher)
        requireView().findViewById<TextInputEditText>(R.id.postalCodeInput).addTextChangedListener(fieldErrorWatcher)

        requireView().findViewById<MaterialCheckBox>(R.id.checkBoxSameDataAsId).setOnCheckedChangeListener(SameDataCheckListener(this))

        // postValue delivers on a later main-thread pass, so observers see the section after this
        // method returns.
        argsLazy.value.selectedSection?.let {
            viewModel.selectedSection.postValue(it)
        }
    }

    /**
     * Builds a fresh dialog on each call; if the previous one is still showing, the call does
     * nothing.
     */
    fun showDatePicker() {
        val dialog = datePickerDialog

        if (dialog == null || !dialog.isShowing) {
            activity?.let { activity ->
                val builder = MaterialAlertDialogBuilder(activity, android.R.style.ThemeOverlay_Material_Dialog_Alert)
                val inflater = layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_dob_select, null)
                val datePicker = dialogView.findViewById<DatePicker>(R.id.datePicker)

                // Starts the picker at the date already in the field. For example, 7.4.1990 parses
                // with dd.MM.yyyy to year 1990, Calendar month 3 and day 7, and DatePicker also
                // counts months from zero. A blank field leaves the picker on its default date.
                if (view?.findViewById<TextInputEditText>(R.id.birthDateInput) != null) {
                    requireView().findViewById<TextInputEditText>(R.id.birthDateInput).text?.let {
                        if (!it.isBlank()) {
                            val date = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)
                                .parse(requireView().findViewById<TextInputEditText>(R.id.birthDateInput).text.toString())
                            val calendar = GregorianCalendar()
                            calendar.time = date!!
                            datePicker.updateDate(
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)
                            )
                        }
                    }
                }

                // Latest selectable birth date is 16 years ago
                val calendar = GregorianCalendar()
                calendar.time = Date()
                // Gives today's day and month 16 years back; maxDate takes epoch milliseconds, so
                // any later day cannot be selected.
                calendar.add(Calendar.YEAR, -16)
                datePicker.maxDate = calendar.timeInMillis

                builder.apply {
                    setView(dialogView)
                    // Confirming hands the picker and this fragment to
                    // BirthDatePickerClickListener; closing only dismisses the dialog.
                    setPositiveButton(R.string.ok, BirthDatePickerClickListener(datePicker, this@PersonalInfoFragment))
                    setNegativeButton(R.string.close, DialogDismissListener.INSTANCE)
                }
                // Stored before show, so the isShowing guard above sees it on the next call.
                this.datePickerDialog = builder.create()
                this.datePickerDialog?.show()
            }
        }
    }

    /**
     * Always returns true. ViewUtils.accumulateOffset gathers an offset of view relative to
     * scrollView into point, and only its y is used, so the scroll is vertical with x reset to 0.
     */
    fun scrollToView(view: View): Boolean {
        view.requestFocus()
        val scrollView = requireView().findViewById<ScrollView>(R.id.scrollView)
        val point = Point()
        ViewUtils.accumulateOffset(scrollView, view.parent, view, point)
        scrollView.scrollTo(0, point.y)
        return true
    }

    /**
     * Month arrives zero-based, hence +1, and nothing is zero-padded: (1990, 3, 7) gives 7.4.1990,
     * which the dd.MM.yyyy parse in showDatePicker still reads back.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Written as the confirm button writes it (BirthDatePickerClickListener): day.month.year.
        requireView().findViewById<TextInputEditText>(R.id.birthDateInput).setText("$dayOfMonth.${month + 1}.$year")
    }

    override fun getLayoutId() = R.layout.f_personal_info

    override fun onDestroyView() {
        // A date picker still showing goes with the view.
        datePickerDialog?.dismiss()
        // Cleared so the next showDatePicker, on a new view, builds a fresh dialog instead of
        // testing one tied to the old view.
        datePickerDialog = null
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
