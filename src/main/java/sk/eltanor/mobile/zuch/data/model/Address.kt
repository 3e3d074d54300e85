/*
 * Postal address in which only street is required; the other parts default to null.
 */
package sk.eltanor.mobile.zuch.data.model

class Address(
    var street: String,
    var area: String? = null,
    var number: String? = null,
    var city: String? = null,
    var postalCode: String? = null
)
