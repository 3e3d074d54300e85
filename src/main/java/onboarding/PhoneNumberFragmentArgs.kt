/*
 * Holds the one boolean navigation argument for the phone-number screen and rebuilds it from a
 * Bundle, falling back to false.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhoneNumberFragmentArgs(
    val phoneNumberUpdate: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhoneNumberFragmentArgs {
            bundle.classLoader = PhoneNumberFragmentArgs::class.java.classLoader
            val __phoneNumberUpdate : Boolean
            // An absent key gives false, the same as the constructor default, so an empty Bundle
            // yields PhoneNumberFragmentArgs(false).
            if (bundle.containsKey("phoneNumberUpdate")) {
                __phoneNumberUpdate = bundle.getBoolean("phoneNumberUpdate")
            } else {
                __phoneNumberUpdate = false
            }
            return PhoneNumberFragmentArgs(__phoneNumberUpdate)
        }
    }
}
