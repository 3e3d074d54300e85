/*
 * Refuses a maintenance request when invoked by sending confirm set to false for the given request
 * id and returning the updated request.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

internal class RefuseMaintenanceContinuation(
    private val client: ApiClient,
    private val requestId: String,
    private val refuseReason: String?,
) : suspend () -> MaintenanceRequest {
    override suspend fun invoke() = client.service.updateMaintenanceRequest(
        requestId,
        JSONObject().apply {
            put("confirm", false)
            // A null reason leaves the refuseReason key out of the body.
            refuseReason?.let { put("refuseReason", it) }
        }.toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
