/*
 * Callback that navigates the fragment along its onContractErrorDirections when invoked.
 */
package onboarding

class RetryContractDownloadAction(val fragment: ContractFragment): () -> Unit {
    override operator fun invoke() {
        fragment.navigateSafely(fragment.onContractErrorDirections)
    }
}
