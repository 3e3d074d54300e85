/*
 * Handles the two buttons of the unverified-email screen, selected by kind. Kind 0 logs the user
 * out and opens the authentication activity. Any other kind sets the fragment's wasPaused flag,
 * swaps the continue button for a progress indicator and restarts the session through the
 * onboarding view model. UnverifiedEmailStateObserver later receives the restart result and undoes
 * the swap.
 */
package onboarding;

import android.content.Context;
import android.view.View;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.UnverifiedEmailFragment;
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel;

public final class UnverifiedEmailClickListener implements View.OnClickListener
{
    public final int kind;
    public final UnverifiedEmailFragment fragment;

    @Override
    public final void onClick(View view)
    {
        switch (kind) {
            case 0:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                // Logout runs before the auth screen starts, so that screen opens without the old
                // session.
                fragment.getRepository().logout();
                Context it = view.getContext();
                AuthActivity.start(it);
                return;
            }
            default: {
                UnverifiedEmailFragment fragment = this.fragment;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                // Read by the state observer: when set, the restart result re-publishes the stored
                // email-verified flag instead of re-checking status.
                fragment.wasPaused = true;
                View rootView = fragment.getView();
                View progressContinue = null;
                View btnContinue = rootView == null ? null : rootView.findViewById(R.id.btnContinue);
                // Hiding the button blocks a second tap while the restart runs; the state observer
                // shows it again.
                btnContinue.setVisibility(View.INVISIBLE);
                View rootView2 = fragment.getView();
                if (rootView2 != null) {
                    progressContinue = rootView2.findViewById(R.id.progressContinue);
                }
                progressContinue.setVisibility(View.VISIBLE);
                OnboardingViewModel viewModel = fragment.getViewModel();
                Context context = view.getContext();
                // The clicked view's context is used for the restart.
                viewModel.restartSession(context);
            }
        }
    }

    public UnverifiedEmailClickListener(UnverifiedEmailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
