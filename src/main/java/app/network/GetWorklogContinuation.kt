package app.network

import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

internal class GetWorklogContinuation(private val client: ApiClient, private val date: String) : suspend () -> ArrayList<Worklog> {
    /**
     * Fetches the maintainer worklog for the given date string, passed through unchanged.
     */
    override suspend fun invoke() = client.service.getMaintainerWorklog(date)
}
