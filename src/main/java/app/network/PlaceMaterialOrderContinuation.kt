/*
 * Captures a material order and, when invoked, posts the quantity and address fields as a JSON
 * body through the API service, returning the raw response.
 */
package app.network

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import okhttp3.ResponseBody
import retrofit2.Response

internal class PlaceMaterialOrderContinuation(
    private val client: ApiClient,
    private val quantity: Int,
    private val street: String,
    private val number: String,
    private val districtCode: String,
) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke() = client.service.createMaterialOrder(
        JSONObject().apply {
            // Quantity goes into the JSON as a number, while the house number stays a string.
            put("quantity", quantity)
            put("street", street)
            put("number", number)
            put("districtCode", districtCode)
        }.toString().toRequestBody("text".toMediaTypeOrNull()),
    )
}
