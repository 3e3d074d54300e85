/*
 * Downloads the booked sections by running GetBookedSectionsCall through callApi. It returns the
 * raw ResponseBody so that a handler such as BookedSectionsHandler can write it to a file.
 */
package app.repository

import app.network.ApiResult
import app.network.GetBookedSectionsCall
import okhttp3.ResponseBody
import retrofit2.Response

internal class GetSectionsAction(private val repository: Repository) :
    suspend () -> ApiResult<Response<ResponseBody>> {
    override suspend operator fun invoke(): ApiResult<Response<ResponseBody>> {
        val remoteService = repository.remoteService
        return remoteService.callApi(GetBookedSectionsCall(remoteService))
    }
}
