package focus

import android.view.View
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PersonalInfoFragment

/** The birth-date field of the personal info step opens the date picker when it gains the focus. */
class FocusChangeListener(private val fragment: PersonalInfoFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Losing the focus does nothing; focusing the field again opens the picker again.
        if (hasFocus) {
            fragment.showDatePicker()
        }
    }
}
