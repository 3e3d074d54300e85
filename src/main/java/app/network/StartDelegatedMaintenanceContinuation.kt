/*
 * When invoked, asks the API service to create a delegated maintenance log and returns it.
 */
package app.network

import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog

internal class StartDelegatedMaintenanceContinuation(private val client: ApiClient) : suspend () -> MaintenanceLog {
    override suspend fun invoke() = client.service.createDelegatedMaintenanceLog()
}
