package app.repository

import app.network.ApiResult
import app.network.PlaceMaterialOrderContinuation
import okhttp3.ResponseBody
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.Street

/** Places a material order for the given street. Coroutine equivalent of `Repository.placeMaterialOrder`. */
internal suspend fun Repository.placeMaterialOrder(street: Street): ApiResult<Response<ResponseBody>> =
    remoteService.callApi(PlaceMaterialOrderContinuation(
        remoteService,
        this.gritBagCount.value!!,
        street.name,
        this.houseNumber,
        street.districtCode
    ))
