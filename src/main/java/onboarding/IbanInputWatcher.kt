/*
 * Rewrites the whole IBAN field on every edit. It removes all spaces, then inserts one before
 * indexes 4, 8, 12, 16 and 20 of the stripped text. For example, "ABCDEFGHIJ" becomes "ABCD EFGH
 * IJ".
 */
package onboarding

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.BillingInfoFragment

/**
 * Text watcher that groups the IBAN input into blocks of four characters separated by spaces.
 */
class IbanInputWatcher(
    val billingInfoFragment: BillingInfoFragment): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Does nothing if the fragment has no view, the layout has no ibanInput, or s is null.
        if ((billingInfoFragment.view?.findViewById<TextInputEditText>(R.id.ibanInput) != null) && s != null) {
            // The watcher detaches before replacing the text so that the replacement does not call
            // onTextChanged again recursively. It re-attaches at the end.
            billingInfoFragment.view?.findViewById<TextInputEditText>(R.id.ibanInput)!!.removeTextChangedListener(this)
            val input = s.toString()
            val separators = intArrayOf(4, 8, 12, 16, 20) // positions before which a space is inserted
            val inputWithoutWhiteSpaces = input.replace(" ", "")
            val ibanWithWhiteSpaces = StringBuilder()
            var i = 0
            while (i < inputWithoutWhiteSpaces.length) {
                // After index 20 no more spaces are added, so a stripped 30-character input ends
                // with one 10-character block.
                if (i > 0 && separators.contains(i)) ibanWithWhiteSpaces.append(" ")
                ibanWithWhiteSpaces.append(inputWithoutWhiteSpaces[i])
                ++i
            }

            // Replaces everything from 0 to the current length, so the field holds exactly the
            // rebuilt string.
            billingInfoFragment.view?.findViewById<TextInputEditText>(R.id.ibanInput)!!.text
                ?.replace(0, billingInfoFragment.view?.findViewById<TextInputEditText>(R.id.ibanInput)!!.text!!.length, ibanWithWhiteSpaces.toString())
            billingInfoFragment.view?.findViewById<TextInputEditText>(R.id.ibanInput)!!.addTextChangedListener(this)
        }

    }

    override fun afterTextChanged(s: Editable?) {}
}
