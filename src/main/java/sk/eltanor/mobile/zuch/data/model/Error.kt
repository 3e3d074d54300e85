/*
 * One error entry in which every field is optional and defaults to null.
 */
package sk.eltanor.mobile.zuch.data.model

data class Error(
    var message: String? = null,
    var messageKey: String? = null,
    var messageParameters: MessageParameters? = null,
    var property: String? = null,
    var timestamp: String? = null
)
