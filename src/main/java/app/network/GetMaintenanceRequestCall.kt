/*
 * Fetches the last maintenance request as a Retrofit Response, whose status callApi checks when it
 * wraps this call.
 */
package app.network

import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest

class GetMaintenanceRequestCall(private val client: ApiClient) : suspend () -> Response<MaintenanceRequest> {
    override suspend operator fun invoke() = client.service.getLastMaintenanceRequest()
}
