package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

internal class SubmitMaintenanceContinuation(private val client: ApiClient, private val requestId: String) {
    /**
     * Confirm true is the only field. Refusal uses this endpoint with confirm false.
     */
    suspend fun invokeSuspend(): Any? = client.service.updateMaintenanceRequest(
        requestId,
        JSONObject().apply { put("confirm", true) }.toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
