/*
 * Combines DailyWorklog and MaintenanceStatus fields plus segmentId; a plain class, so equality is
 * by identity.
 */
package sk.eltanor.mobile.zuch.data.model.rewards

class RewardsListItem {
    var bonus: Double? = null
    var bonusCutReason: String? = null
    var date: String? = null
    var segmentId: Int? = null
    var state: String? = null
    var time: String? = null
    var unrequested: Boolean? = null
    var viewType: Int? = null
}
