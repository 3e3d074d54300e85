/*
 * Describes a street by district, district code, id, name and asciiName, all non-null strings.
 */
package sk.eltanor.mobile.zuch.data.model

data class Street(
    var district: String,
    var districtCode: String,
    var id: String,
    var name: String,
    var asciiName: String
)
