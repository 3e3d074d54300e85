/*
 * Confirms a maintenance request when invoked: it calls the same update endpoint as the refusal
 * but sends confirm set to true and no reason, returning the updated request.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

internal class SubmitMaintenanceContinuation(private val client: ApiClient, private val requestId: String) : suspend () -> MaintenanceRequest {
    override suspend fun invoke() = client.service.updateMaintenanceRequest(
        requestId,
        JSONObject().apply { put("confirm", true) }.toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
