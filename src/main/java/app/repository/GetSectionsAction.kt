package app.repository

import app.model.BookedSectionList
import app.network.ApiResult
import app.network.GetBookedSectionsCall
import retrofit2.Response

internal class GetSectionsAction(private val repository: Repository) {
    /**
     * The raw Response is returned so a handler can read its body and write it to a file.
     */
    suspend operator fun invoke(): ApiResult<Response<BookedSectionList>> {
        val remoteService = repository.remoteService
        return remoteService.callApi(GetBookedSectionsCall(remoteService, null))
    }
}
