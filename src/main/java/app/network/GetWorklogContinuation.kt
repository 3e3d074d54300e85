package app.network

internal class GetWorklogContinuation(private val client: ApiClient, private val date: String) {
    /**
     * Fetches the maintainer worklog for the given date string, passed through unchanged.
     */
    suspend fun invokeSuspend(): Any? = client.service.getMaintainerWorklog(date)
}
