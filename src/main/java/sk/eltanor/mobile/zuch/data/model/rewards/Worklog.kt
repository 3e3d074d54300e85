/*
 * Per-maintainer worklog summary: name, district, segment, finished, refused and unfinished
 * counts, total fee and the daily worklogs, with every field nullable and null by default.
 */
package sk.eltanor.mobile.zuch.data.model.rewards

data class Worklog(
    var dailyWorklogs: List<DailyWorklog>? = null,
    var district: String? = null,
    var finishedCount: Int? = null,
    var maintainerId: Int? = null,
    var name: String? = null,
    var refusedCount: Int? = null,
    var segmentId: Int? = null,
    var surname: String? = null,
    var totalFee: Double? = null,
    var unfinishedCount: Int? = null
)
