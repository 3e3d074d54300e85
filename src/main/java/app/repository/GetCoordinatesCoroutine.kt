package app.repository

import app.network.ApiResult
import app.network.GetCoordinatesCall

/** Loads coordinates and sections. Coroutine equivalent of `Repository.getCoordinatesAndSections`. */
internal suspend fun Repository.getCoordinatesAndSections(
        requestSectionCode: String,
        requestStreetCode: String
): ApiResult<*> =
    remoteService.callApi(GetCoordinatesCall(requestSectionCode, requestStreetCode, remoteService, null))
