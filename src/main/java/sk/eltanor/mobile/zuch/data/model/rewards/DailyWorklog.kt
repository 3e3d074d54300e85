/*
 * One day's bonus, any cut reason, and maintenance statuses; all fields nullable.
 */
package sk.eltanor.mobile.zuch.data.model.rewards

data class DailyWorklog (
    var bonus: Double? = null,
    var bonusCutReason: String? = null,
    var date: String? = null,
    var maintenanceStatuses: List<MaintenanceStatus>? = null
)
