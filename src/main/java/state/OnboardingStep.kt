package state

/**
 * Where UnverifiedEmailFragment routes a signed-in user, from OnboardingViewModel.getOnboardingStep():
 * 1 e-mail and 2 phone not verified (this screen, or the phone step once the e-mail is verified),
 * 3 no request yet (or a banned, cancelled or expired one), 4 request sent, 5 approved, 6 blocked.
 */
enum class OnboardingStep {
    STATE_NOT_VERIFIED,
    STATE_ACCOUNT_CREATED,
    STATE_ACCOUNT_READY_FOR_SUMMARY,
    STATE_ADDRESS_SELECT,
    STATE_BLOCKED,
    STATE_UNKNOWN;

    companion object {
        @JvmStatic
        fun getState(step: Int): OnboardingStep = when (step) {
            1, 2 -> STATE_NOT_VERIFIED
            3 -> STATE_ACCOUNT_CREATED
            4 -> STATE_ACCOUNT_READY_FOR_SUMMARY
            5 -> STATE_ADDRESS_SELECT
            6 -> STATE_BLOCKED
            else -> STATE_UNKNOWN
        }
    }
}
