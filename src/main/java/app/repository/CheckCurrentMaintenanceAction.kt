package app.repository

internal class CheckCurrentMaintenanceAction(private val repository: Repository) {
    /**
     * Passes the remote service's current-maintenance result through unchanged.
     */
    suspend operator fun invoke() =
        repository.remoteService.getCurrentMaintenance()
}
