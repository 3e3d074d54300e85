package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.data.model.maintenance.FinishStatus
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

/**
 * Processes the current-maintenance result: loads the profile when there is no log,
 * handles server-cancelled logs, and routes active maintenance logs to the supplied callbacks.
 */
class MaintenanceResponseHandler(
    private val repository: Repository,
    private val refreshRequested: Boolean,
    private val onSuccess: ((Int) -> Unit)?,
    private val onEmpty: (() -> Unit)?
) : (ApiResult.Success<*>) -> Unit {

    override fun invoke(response: ApiResult.Success<*>) {
        val it = (response.value as Response<MaintenanceLog>).body()
        // With no current log, the profile is loaded. The segment is requested only when the user
        // has one; otherwise noSection is raised.
        if (it == null) {
            repository.call({ repository.remoteService.getProfile() }, { result ->
                repository.updateUser(result.value as User)
                if ((result.value as User).segmentId != null) {
                    repository.call(GetMaintenanceRequestCoroutine(repository),
                        MaintenanceRequestResponseHandler(repository),
                        showError = refreshRequested)
                } else {
                    repository.noSection.value = true
                }
            }, showError = refreshRequested)
            // Neither callback runs when there is no log.
            return
        }

        // A server-cancelled log is not stored; it sets the cancelled flag and is reported as
        // empty.
        if (it.finishStatus != FinishStatus.SERVER_CANCELED) {
            repository.maintenanceLog.value = it
            // An active log without an id is still stored but reported through onEmpty.
            if (it.id != null) {
                onSuccess?.invoke(it.id!!)
            } else {
                onEmpty?.invoke()
            }
        } else {
            repository.maintenanceCancelled.value = true
            onEmpty?.invoke()
        }
    }
}
