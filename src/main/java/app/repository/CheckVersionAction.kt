package app.repository

import app.network.ApiResult
import app.network.CheckVersionCall
import sk.eltanor.mobile.zuch.data.model.VersionResponse

internal class CheckVersionAction(private val repository: Repository, private val version: String) :
    suspend () -> ApiResult<VersionResponse> {
    /**
     * The version string is sent to the server, which answers whether it is supported.
     */
    override suspend operator fun invoke(): ApiResult<VersionResponse> {
        val remoteService = repository.remoteService
        return remoteService.callApi(
            CheckVersionCall(remoteService, version)
        )
    }
}
