/*
 * Reads selectedSection back from a navigation Bundle and keeps it non-null. An absent key falls
 * back to the constructor's default. A key that is present but holds null throws
 * IllegalArgumentException, so a non-null value is always returned.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

class PersonalInfoFragmentArgs(
    val selectedSection: String = ""
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalInfoFragmentArgs {
            bundle.setClassLoader(PersonalInfoFragmentArgs::class.java.classLoader)
            val __selectedSection: String?
            if (bundle.containsKey("selectedSection")) {
                __selectedSection = bundle.getString("selectedSection")
                // The key can exist with a null value, and this check tells that case apart from a
                // missing key.
                if (__selectedSection == null) {
                    throw IllegalArgumentException("Argument \"selectedSection\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Matches the constructor default, so a missing key and a no-argument instance
                // compare equal.
                __selectedSection = ""
            }
            return PersonalInfoFragmentArgs(__selectedSection)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalInfoFragmentArgs) return false

        if (selectedSection != other.selectedSection) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Starting from 0 makes the result equal to selectedSection.hashCode().
        result = (31 * result) + selectedSection.hashCode()
        return result
    }

    override fun toString(): String {
        return "PersonalInfoFragmentArgs(selectedSection=$selectedSection)"
    }
}
