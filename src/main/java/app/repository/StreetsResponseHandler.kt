package app.repository

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import app.util.removeDiacritics

/** Handles the streets result by storing the list and signalling readiness. */
class StreetsResponseHandler(private val repository: Repository) : (ApiResult.Success<*>) -> Unit {

    override fun invoke(response: ApiResult.Success<*>) {
        (repository.streets as MutableLiveData<Any?>).value = response.value
        // Fills each street's ASCII name from its name with diacritics removed.
        repository.streets.value?.forEach { it.asciiName = removeDiacritics(it.name) }
        // Readiness is raised only after the ASCII names are filled.
        repository.streetsLoadedEvents.value = true
    }
}
