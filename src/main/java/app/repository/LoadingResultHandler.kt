package app.repository

import app.network.ApiResult
import kotlin.jvm.internal.Lambda

internal class LoadingResultHandler(private val repository: Repository) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(o: Any) {
        // Any result other than Success2 throws; on success the value is published before
        // cancelEvents gets true.
        val response = o as ApiResult.Success2
        (repository.result as v0.l_2).j(response.value)
        repository.cancelEvents.j(true)
    }
}
