/*
 * Orders daily worklogs newest date first, since rhs is compared against lhs; through
 * compareValues, null dates sort last.
 */
package app.observer

import sk.eltanor.mobile.zuch.data.model.rewards.DailyWorklog

class DateComparator : Comparator<DailyWorklog> {
    override fun compare(lhs: DailyWorklog, rhs: DailyWorklog): Int {
        return compareValues(rhs.date, lhs.date)
    }
}
