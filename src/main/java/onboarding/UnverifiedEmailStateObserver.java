/*
 * Drives the unverified-email screen from three kinds of onboarding data, chosen by kind. Kind 0
 * takes the User: a verified mobile number starts the repository's maintenance check, otherwise
 * the fragment navigates by its state. Kind 1 shows an error dialog with the given message or a
 * default one. The default kind receives the result of the session restart started by
 * UnverifiedEmailClickListener. It restores the continue button and logs out on failure. It then
 * re-publishes email verification when wasPaused is set, or else re-checks status depending on the
 * onboarding step.
 */
package onboarding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.auth0.android.result.Credentials;

import java.util.Objects;

import app.observer.BaseFragment;
import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.Auth0User;
import sk.eltanor.mobile.zuch.data.model.User;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.UnverifiedEmailFragment;
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel;

public final class UnverifiedEmailStateObserver implements Observer
{
    public final int kind;
    public final UnverifiedEmailFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        // Stays false when no Auth0 user is stored, so a missing user is reported as unverified.
        boolean emailVerified = false;
        View viewContainer = null;
        View rootView;
        switch (kind) {
            case 0:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                User user = (User)obj;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                // A null user and a null or false flag all lead to navigateByState; Objects.equals
                // avoids unboxing a null Boolean.
                if (user != null ? Objects.equals(user.getMobileNumberVerified(), Boolean.TRUE) : false) {
                    OnboardingViewModel contractViewModel = fragment.getViewModel();
                    contractViewModel.getRepository().checkCurrentMaintenance(contractViewModel.getMaintenanceInProgress());
                } else {
                    fragment.navigateByState();
                }
                return;
            }
            case 1:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                String s = (String)obj;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                fragment.isLoading = true;
                String string = fragment.getString(R.string.error_request_canceled_title);
                // A null message falls back to the registration-incomplete text, so the dialog
                // still has a body.
                if (s == null) {
                    s = fragment.getString(R.string.error_registration_incomplete);
                }
                fragment.showDialog(string, s);
                return;
            }
            default:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                Boolean bool = (Boolean)obj;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                rootView = fragment.getView();
                View btnContinue = rootView == null ? null : rootView.findViewById(R.id.btnContinue);
                btnContinue.setVisibility(View.VISIBLE);
                rootView = fragment.getView();
                View progressContinue = rootView == null ? null : rootView.findViewById(R.id.progressContinue);
                progressContinue.setVisibility(View.GONE);
                // False means the restart failed, so the user is logged out; the button and
                // spinner are restored first in either case.
                if (!bool) {
                    fragment.getRepository().logout();
                }
                // Set by the continue-button click; it is cleared here so the next result takes
                // the normal path.
                if (fragment.wasPaused) {
                    fragment.wasPaused = false;
                    OnboardingViewModel viewModel = fragment.getViewModel();
                    MutableLiveData<Boolean> emailVerifiedData = viewModel.getEmailVerifiedLiveData();
                    Auth0User auth0User = viewModel.getRepository().loadAuth0User();
                    if (auth0User != null) {
                        emailVerified = auth0User.getEmailVerified();
                    }
                    // postValue hands the flag to the email-verified data from any thread, and
                    // that data's observers receive it on the main thread.
                    emailVerifiedData.postValue(emailVerified);
                } else {
                    // For any onboarding step other than 1, status is checked straight away.
                    if (fragment.getViewModel().getOnboardingStep()!= 1) {
                        fragment.getViewModel().checkStatus();
                    } else {
                        Auth0User sessionUser = fragment.getViewModel().getCurrentAuthUser();
                        String token = null;
                        // On step 1, status is checked only if the current session has an access
                        // token; a null user, null credentials or null token each skip the check.
                        Credentials credentials = sessionUser!=null?sessionUser.getAuth0credentials():null;
                        if(credentials != null){
                            token = credentials.getAccessToken();
                        }
                        if (token!= null) {
                            fragment.getViewModel().checkStatus();
                        }
                        // On step 1 the screen is revealed whether or not a token was found: the
                        // progress bar is hidden and the content shown when each is present.
                        rootView = fragment.getView();
                        ProgressBar progress = rootView == null ? null : rootView.findViewById(R.id.progress);
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        rootView = fragment.getView();
                        if (rootView != null) {
                            viewContainer = rootView.findViewById(R.id.viewContainer);
                        }
                        // Casting a null view gives null, and the null check then skips
                        // setVisibility.
                        ConstraintLayout container = (ConstraintLayout)viewContainer;
                        if (container != null) {
                            container.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    public UnverifiedEmailStateObserver(UnverifiedEmailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
