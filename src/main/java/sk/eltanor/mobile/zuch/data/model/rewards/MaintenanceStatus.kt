/*
 * Single maintenance state entry with a time and an unrequested flag, all nullable.
 */
package sk.eltanor.mobile.zuch.data.model.rewards

data class MaintenanceStatus(
    var state: String? = null,
    var time: String? = null,
    var unrequested: Boolean? = null
)
