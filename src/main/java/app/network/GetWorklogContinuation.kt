package app.network

import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

internal class GetWorklogContinuation(private val client: ApiClient, private val maintainerId: String) : suspend () -> ArrayList<Worklog> {
    /**
     * Fetches the worklog of the maintainer with the given id, passed through unchanged.
     */
    override suspend fun invoke() = client.service.getMaintainerWorklog(maintainerId)
}
