/*
 * Marks a maintenance log as not finished: invoking it serialises a fresh MaintenanceLog carrying
 * only the note and the NOT_FINISHED status to JSON, sends it through finishMaintenanceLog under
 * the given id, and returns the server's MaintenanceLog.
 */
package app.network

import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import sk.eltanor.mobile.zuch.data.model.maintenance.FinishStatus
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

class CancelMaintenanceCall(
    private val client: ApiClient,
    private val id: String,
    private val note: String
) : suspend () -> MaintenanceLog {

    override suspend operator fun invoke() = run {
        val maintenanceLog = MaintenanceLog().apply {
            finishNote = note
            finishStatus = FinishStatus.NOT_FINISHED
        }
        val body = GsonBuilder()
            .setLenient()
            .create()
            .toJson(maintenanceLog)
            .toRequestBody("text".toMediaTypeOrNull())


        client.service.finishMaintenanceLog(id, body)
    }
}
