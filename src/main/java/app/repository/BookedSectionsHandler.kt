package app.repository

import app.network.ApiResult
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response

internal class BookedSectionsHandler(private val repository: Repository) :
    (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        val file: String = repository.context.filesDir.path + "/bookedsections.json"
        // Throws if the body is null; the file is overwritten under filesDir on each call. A failed
        // copy (size 0) also drops the free sections' URI, so the next load downloads both again.
        if (repository.writeResponseToFile((success as ApiResult.Success<Response<ResponseBody>>).value.body()!!, file) == 0L) {
            repository.freeSectionsUri.value = null
            repository.errorEvents.value = ApiResult.Failure()
            return@let
        }
        // postValue is used for the URI, while sectionsLoaded is set synchronously with value.
        repository.bookedSectionsUri.postValue(File(file).toURI())
        repository.sectionsLoaded.value = true
    }
}
