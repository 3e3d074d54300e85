package app.repository

import app.network.ApiResult
import app.network.SubmitMaintenanceLogCall
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

internal class SubmitMaintenanceRequestAction(private val repository: Repository) {
    suspend operator fun invoke(): ApiResult<Response<MaintenanceLog>> {
        val remoteService = repository.remoteService
        // Throws if no maintenance request is loaded; the request id is sent as a string.
        val requestId = repository.maintenanceRequest.value!!.id.toString()
        return remoteService.callApi(SubmitMaintenanceLogCall(remoteService, requestId, null))
    }
}
