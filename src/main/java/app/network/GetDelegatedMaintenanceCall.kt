package app.network

class GetDelegatedMaintenanceCall(private val client: ApiClient) {
    /**
     * Not wrapped by callApi; failures throw to the caller rather than returning ApiResult.
     */
    suspend operator fun invoke() = client.service.getLastDelegatedMaintenanceRequest()
}
