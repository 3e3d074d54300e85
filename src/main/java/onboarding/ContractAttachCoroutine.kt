package onboarding

import kotlinx.coroutines.delay

suspend fun contractAttachCoroutine (fragment: ContractFragment) {
    // Waits one second before asking the view model to reload the user, whose contract state follows.
    delay(1000)
    fragment.viewModel.loadUser()
}
