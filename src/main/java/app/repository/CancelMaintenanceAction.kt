package app.repository

internal class CancelMaintenanceAction(private val repository: Repository) {
    /**
     * Returns the current maintenance result straight from the remote service.
     */
    suspend operator fun invoke() =
        repository.remoteService.getCurrentMaintenance()
}
