/*
 * Fetches the last material order as a Retrofit Response, so an unsuccessful status is returned to
 * the caller rather than thrown.
 */
package app.network

import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest

class GetMaterialOrderRequestCall(private val client: ApiClient) : suspend () -> Response<MaterialOrderRequest> {

    override suspend operator fun invoke() = client.service.getLastMaterialOrder()
}
