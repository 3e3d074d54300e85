/*
 * Describes a navigation action, identified by a resource id, that carries a phone number and a
 * boolean update flag to its destination.
 */
package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

data class ActionPhoneNumberFragmentToVerificationCodeFragment(
    val phoneNumber : String,
    val phoneNumberUpdate : Boolean
) : NavDirections{
  override val actionId = R.id.action_phoneNumberFragment_to_verificationCodeFragment

  /**
   * Each read builds a new Bundle under the keys "phoneNumber" and "phoneNumberUpdate", which the
   * destination must read back.
   */
  override val arguments get() = Bundle().apply {
    putString("phoneNumber", this@ActionPhoneNumberFragmentToVerificationCodeFragment.phoneNumber)
    putBoolean("phoneNumberUpdate", this@ActionPhoneNumberFragmentToVerificationCodeFragment.phoneNumberUpdate)
  }
}
