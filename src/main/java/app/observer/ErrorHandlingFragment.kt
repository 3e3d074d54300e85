/*
 * Turns the first error of a server error response into text for the user, and for some keys also
 * navigates or restarts authentication as a side effect. Errors arrive through the view model's
 * errorEvents, observed for the lifetime of the view. Seven account-state keys come back as the
 * raw key, validation and segment errors as localized strings, and unrecognized keys or empty
 * responses as null. Field validation errors are also passed to onFieldError when the fragment
 * implements ErrorCallback.
 */
package app.observer

import androidx.navigation.ActionOnlyNavDirections
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.ErrorServerResponse
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity
import sk.eltanor.mobile.zuch.viewmodel.BaseViewModel

abstract class ErrorHandlingFragment<V: BaseViewModel>(viewModelClass: Class<V>?) : ViewModelFragment<V>(viewModelClass) {

    override fun observeErrors() {
        // viewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed and added again on the next onActivityCreated.
        getViewModel().errorEvents.observe(viewLifecycleOwner, FragmentResultObserver(this))
    }

    /**
     * Holds the same seven keys that getErrorMessage returns unchanged instead of localized text.
     */
    val errorKeys = arrayListOf(
        "error.mobileNumberAlreadyUsed",
        "error.userBlocked",
        "error.mobileNumberVerificationExceededMaxAttemptsCount",
        "error.userWithoutSegment",
        "error.mobieNumberNotVerified",
        "error.emailNotVerified",
        "error.userNotFullyRegistered"
    )

    fun getErrorMessage(error: ErrorServerResponse?): String? {
        // Only the first entry of errors is read; a null response or a null or empty list gives
        // null.
        return if (error != null && !error.errors.isNullOrEmpty()) {
            val responseError = error.errors!![0]
            when (responseError.messageKey) {
                "error.userBlocked" -> {
                    // Navigates only if the current destination has this action, and returns the
                    // key either way.
                    navigateSafely(ActionOnlyNavDirections(R.id.action_to_userBlockedFragment))
                    "error.userBlocked"
                }
                "error.userNotFullyRegistered" -> {
                    // Starts the auth flow, yet the caller still receives the raw key as the
                    // message.
                    AuthActivity.start(requireActivity())
                    "error.userNotFullyRegistered"
                }
                "error.emailNotVerified" -> {
                    AuthActivity.start(requireActivity())
                    "error.emailNotVerified"
                }
                "error.userWithoutSegment" -> {
                    "error.userWithoutSegment"
                }
                "error.mobieNumberNotVerified" -> {
                    AuthActivity.start(requireActivity())
                    "error.mobieNumberNotVerified"
                }
                "error.mobileNumberAlreadyUsed" -> {
                    "error.mobileNumberAlreadyUsed"
                }
                "error.mobileNumberVerificationExceededMaxAttemptsCount" -> {
                    "error.mobileNumberVerificationExceededMaxAttemptsCount"
                }
                "error.validation.Pattern" -> {
                    // property names the rejected field; it is reported to ErrorCallback before
                    // the message is chosen.
                    val property = responseError.property
                    property?.let {
                        if (this is ErrorCallback) onFieldError(it)
                    }
                    when (property) {
                        "iban" -> resources.getString(R.string.iban_not_valid)
                        null -> getString(R.string.error_field_default)
                        else -> {
                            // Maps known field names to labels; e.g. "surname" gives error_field
                            // filled with the surname label, while "phone" matches nothing and
                            // falls to error_field_default.
                            var field = when (property) {
                                "surname" -> getString(R.string.surname)
                                "name" -> getString(R.string.name)
                                "dateOfBirth" -> getString(R.string.dob)
                                "segmentId" -> getString(R.string.section)
                                else -> {
                                    // Case-sensitive substring checks, so
                                    // "correspondenceAddress.street" gets the correspondence text
                                    // and "address.city" the address text; a property containing
                                    // both goes to the correspondence text because it is checked
                                    // first.
                                    if (property.contains("correspondenceAddress")) {
                                        getString(R.string.error_correspondence_address)
                                    } else if (property.contains("address")) {
                                        getString(R.string.error_address)
                                    } else {
                                        null
                                    }
                                }
                            }

                            // A null label means error_field_default.
                            field = if (field != null) getString(R.string.error_field, field) else getString(R.string.error_field_default)
                            field
                        }
                    }
                }
                "error.validation.Adult" -> {
                    // Reports the field to ErrorCallback only when property is present; the
                    // message itself is fixed.
                    responseError.property?.let {
                        if (this is ErrorCallback) onFieldError(it)
                    }
                    getString(R.string.error_validation_Adult)
                }
                "error.validation.Iban" -> getString(R.string.iban_not_valid)
                "error.bannedUser" -> {
                    // bannedTo is parsed as yyyy-MM-dd and shown as dd.MM.yyyy.
                    var date = responseError.messageParameters?.bannedTo
                    // When bannedTo is null this block is skipped and null is passed to the format
                    // string.
                    if (date != null) {
                        var formatted: String? = null
                        val inputFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        try {
                            // If parsing throws, formatted stays null and the date becomes an
                            // empty string in the message.
                            val parsed: Date = inputFormatter.parse(date)
                            val outputFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.US)
                            formatted = outputFormatter.format(parsed)
                        } catch (e: Exception) {
                        }
                        date = formatted ?: ""
                    }
                    resources.getString(R.string.error_maintenance_banned, date)
                }
                "error.incorrectMobileNumberFormat" -> {
                    getString(R.string.error_incorrectMobileNumberFormat)
                }
                "error.segmentRequestExists" -> {
                    getString(R.string.error_segmentRequestExists)
                }
                "error.segmentHasBeenChanged" -> {
                    resources.getString(R.string.error_segmentHasBeenChanged)
                }
                "error.segmentIsNotFree" -> {
                    resources.getString(R.string.error_segmentIsNotFree)
                }
                "error.segmentRequestDoesntExist" -> {
                    // Uses the canceled-request title as the message for this key.
                    getString(R.string.error_request_canceled_title)
                }
                "error.unableToDelegateTooLate" -> {
                    resources.getString(R.string.delegation_error_too_late)
                }
                "error.unableToDelegate" -> {
                    resources.getString(R.string.delegation_error)
                }
                else -> null
            }
        } else {
            null
        }
    }

}
