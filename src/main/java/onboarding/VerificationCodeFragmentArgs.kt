/*
 * Reads the verification screen's arguments from a Bundle. phoneNumber is required: a missing key
 * and a key holding null both throw IllegalArgumentException, with different messages.
 * phoneNumberUpdate is optional and defaults to false. Equality compares both fields.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

class VerificationCodeFragmentArgs(
    val phoneNumber: String,
    val phoneNumberUpdate: Boolean) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationCodeFragmentArgs {

            bundle.setClassLoader(VerificationCodeFragmentArgs::class.java.classLoader)
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists for phoneNumber, so construction fails instead of producing an
                // instance.
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumberUpdate : Boolean
            if (bundle.containsKey("phoneNumberUpdate")) {
                // getBoolean is only reached when the key exists. An absent key takes the else
                // branch.
                __phoneNumberUpdate = bundle.getBoolean("phoneNumberUpdate")
            } else {
                __phoneNumberUpdate = false
            }
            return VerificationCodeFragmentArgs(__phoneNumber, __phoneNumberUpdate)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationCodeFragmentArgs) return false

        if (phoneNumber != other.phoneNumber) return false
        if (phoneNumberUpdate != other.phoneNumberUpdate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        // The hash combines both fields. For example, if phoneNumber hashes to 100, the result is
        // 3100 when phoneNumberUpdate is false and 3101 when it is true.
        result = (result * 31) + (if (!phoneNumberUpdate) 0 else 1)
        return result
    }

    override fun toString(): String {
        return "VerificationCodeFragmentArgs(phoneNumber=$phoneNumber, phoneNumberUpdate=$phoneNumberUpdate)"
    }
}
