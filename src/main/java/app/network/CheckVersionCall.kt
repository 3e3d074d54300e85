package app.network

class CheckVersionCall(
    private val client: ApiClient,
    private val version: String
) {
    /**
     * Not wrapped by callApi; HTTP and network errors propagate to the caller.
     */
    suspend operator fun invoke() = client.service.getApiClientVersion(version)
}
