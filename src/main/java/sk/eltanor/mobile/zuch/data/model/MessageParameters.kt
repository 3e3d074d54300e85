/*
 * Carries two optional strings, regexp and bannedTo, both defaulting to null.
 */
package sk.eltanor.mobile.zuch.data.model

data class MessageParameters(
    var regexp: String? = null,
    var bannedTo: String? = null
)
