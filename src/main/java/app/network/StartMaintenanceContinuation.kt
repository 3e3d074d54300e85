package app.network

internal class StartMaintenanceContinuation(private val client: ApiClient) {
    /**
     * Takes no input, so the request carries nothing beyond what the client adds.
     */
    suspend fun invokeSuspend(): Any? = client.service.createMaintenanceLog()
}
