/*
 * Looks up GPS coordinates for an address by passing street and number to getGpsCoordinates as a
 * map.
 */
package app.network

import sk.eltanor.mobile.zuch.data.model.GpsCoordinates

class GetCoordinatesCall(
    private val street: String,
    private val number: String,
    private val client: ApiClient
) : suspend () -> GpsCoordinates {
    override suspend operator fun invoke() = client.service.getGpsCoordinates(
        hashMapOf<String, String>().also {
            it["street"] = street
            it["number"] = number
        }
    )
}
