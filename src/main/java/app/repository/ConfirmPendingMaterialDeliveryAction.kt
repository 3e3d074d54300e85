/*
 * Invoking this suspend action confirms a pending material delivery by running a new
 * ConfirmDeliveryCall through the remote service's callApi wrapper.
 */
package app.repository

import app.network.ApiResult
import app.network.ConfirmDeliveryCall

internal class ConfirmPendingMaterialDeliveryAction(private val repository: Repository) :
    suspend () -> ApiResult<Any> {
    override suspend operator fun invoke(): ApiResult<Any> {
        val remoteService = repository.remoteService
        return remoteService.callApi(ConfirmDeliveryCall(remoteService))
    }
}
