package app.network

class GetSectionCall(
    private val client: ApiClient,
    private val sectionId: String
) {
    /**
     * Not wrapped by callApi; failures throw to the caller rather than returning ApiResult.
     */
    suspend operator fun invoke() = client.service.getSegment(sectionId)
}
