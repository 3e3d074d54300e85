/*
 * Delegates the maintenance request with the given id: the prepared body string is sent unchanged
 * as a request body with media type "text", and the server's MaintenanceRequest is returned.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

class DelegateMaintenanceCall(
    private val client: ApiClient,
    private val id: String,
    private val body: String
) : suspend () -> MaintenanceRequest {

    override suspend operator fun invoke() = client.service.delegateMaintenanceRequest(
        id,
        body.toRequestBody("text".toMediaTypeOrNull())
    )
}
