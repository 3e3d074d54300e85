package app.repository

import app.network.ApiResult
import app.network.GetCoordinatesCall
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates

/** Loads coordinates and sections. Coroutine equivalent of `Repository.getCoordinatesAndSections`. */
internal suspend fun Repository.getCoordinatesAndSections(
        street: String,
        number: String
): ApiResult<GpsCoordinates> =
    remoteService.callApi(GetCoordinatesCall(street, number, remoteService))

/** The address lookup as the block that Repository.call runs. */
class AddressLookupTask(private val repository: Repository, private val street: String, private val number: String) :
    suspend () -> ApiResult<GpsCoordinates> {
    override suspend fun invoke() = repository.getCoordinatesAndSections(street, number)
}
