package app.repository

import app.network.ApiResult
import app.network.GetStreetsCall
import sk.eltanor.mobile.zuch.data.model.Street

/** Loads the street list. Coroutine equivalent of `Repository.initStreets`. */
internal suspend fun Repository.initStreets(): ApiResult<List<Street>> =
    remoteService.callApi(GetStreetsCall(remoteService, null))
