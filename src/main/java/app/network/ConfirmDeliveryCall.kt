/*
 * Confirms the last material order, returning the raw Retrofit response; its status is not checked
 * here.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Response

class ConfirmDeliveryCall(private val client: ApiClient) : suspend () -> Response<ResponseBody> {

    override suspend operator fun invoke() = client.service.confirmLastMaterialOrder()
}
