package app.repository

import app.network.ApiResult
import app.network.GetStreetsCall
import sk.eltanor.mobile.zuch.data.model.Street

/** Loads the street list. Coroutine equivalent of `Repository.initStreets`. */
internal suspend fun Repository.initStreets(): ApiResult<ArrayList<Street>> =
    remoteService.callApi(GetStreetsCall(remoteService))

/** The street list fetch as the block that Repository.call runs. */
class InitStreetsCoroutine(private val repository: Repository) : suspend () -> ApiResult<ArrayList<Street>> {
    override suspend fun invoke() = repository.initStreets()
}
