/*
 * Mutable user profile with nullable personal, address and segment fields, plus three status
 * flags.
 */
package sk.eltanor.mobile.zuch.data.model

class User {
    var name: String? = null
    var surname: String? = null
    var dateOfBirth: String? = null
    var mobileNumber: String? = null
    var iban: String? = null
    var address: Address? = null
    var correspondenceAddressSame: Boolean? = null
    var correspondenceAddress: Address? = null
    var segmentId: String? = null
    var segmentRequest: SegmentRequest? = null

    //User defaults
    var mobileNumberVerified: Boolean? = false
    /**
     * These flags start as false rather than null, so a new User already has a definite value for
     * each.
     */
    var registrationDone: Boolean? = false
    var blocked: Boolean? = false
}
