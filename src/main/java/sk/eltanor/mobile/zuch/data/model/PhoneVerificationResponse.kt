/*
 * Wraps one nullable valid flag, which stays null unless a value is given.
 */
package sk.eltanor.mobile.zuch.data.model

data class PhoneVerificationResponse (
    var valid: Boolean? = null
)
