package app.repository

import app.model.BookedSectionList
import app.network.ApiResult
import retrofit2.Response
import java.net.URI

internal class BookedSectionsHandler(private val repository: Repository) :
    ((Any) -> Any) {
    override fun invoke(event: Any) = event.let { success ->
        val file: String = repository.context.filesDir.path + "/bookedsections.json"
        // Throws if the body is null; the file is overwritten under filesDir on each call.
        repository.writeResponseToFile((success as ApiResult.Success<Response<BookedSectionList>>).value.body()!!, file)
        // postValue is used for the URI, while sectionsLoaded is set synchronously with value.
        repository.documentUri.postValue(URI("file:/$file"))
        repository.sectionsLoaded.value = true
    }
}
