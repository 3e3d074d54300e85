/*
 * Observes four kinds of onboarding data for the unverified-email screen, with the branch chosen
 * by kind. Kind 0 takes the email-verified flag: true re-checks status and moves on to the phone
 * step, false shows a toast. Kinds 1 and 2 set isLoading; kind 1 reveals the screen and shows a
 * ban dialog when a ban end date exists, and kind 2 shows an expired-time-frame dialog. The
 * default kind takes the Auth0 user, stops this fragment observing that data, and restarts the
 * session.
 */
package onboarding;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import java.util.Arrays;

import app.observer.BaseFragment;
import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.Auth0User;
import sk.eltanor.mobile.zuch.data.model.SegmentRequest;
import sk.eltanor.mobile.zuch.data.model.User;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.UnverifiedEmailFragment;
import app.support.DateUtils;

public final class UnverifiedEmailObserver implements Observer
{
    /**
     * Each kind expects a different payload type: Boolean for 0 to 2 and Auth0User for any other
     * value, as the casts show.
     */
    public final int kind;
    public final UnverifiedEmailFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        switch (kind) {
            case 0:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                Boolean bool = (Boolean)obj;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                // True continues onboarding to the phone step with a false argument; false keeps
                // the user on this screen and explains why with a long toast.
                if (bool.booleanValue()) {
                    fragment.getViewModel().checkStatus();
                    fragment.navigateSafely(new UnverifiedEmailToPhoneAction(false));
                } else {
                    Context context = fragment.getContext();
                    // The context is null once the fragment is detached, and the toast is skipped
                    // in that case.
                    if (context != null) {
                        Toast.makeText(context, R.string.unverified_email_desc, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            case 1:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                Boolean bool2 = (Boolean)obj;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                fragment.isLoading = true;
                View rootView = fragment.getView();
                // Each lookup tolerates a missing view; the progress bar is hidden and the content
                // is shown only if each one is found.
                ProgressBar progress = rootView == null ? null : rootView.findViewById(R.id.progress);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                View rootView2 = fragment.getView();
                ConstraintLayout viewContainer = rootView2 == null ? null : rootView2.findViewById(R.id.viewContainer);
                if (viewContainer != null) {
                    viewContainer.setVisibility(View.VISIBLE);
                }
                User value = fragment.getViewModel().getUser().getValue();
                SegmentRequest segmentRequest = value.getSegmentRequest();
                // A dialog appears only when bannedTo is set; with no ban the screen just becomes
                // visible.
                if (segmentRequest.getBannedTo() != null) {
                    String string = fragment.getString(R.string.error_maintenance_banned);
                    Object[] args = new Object[1];
                    DateUtils formatter = DateUtils.INSTANCE;
                    User value2 = fragment.getViewModel().getUser().getValue();
                    SegmentRequest segmentRequest2 = value2.getSegmentRequest();
                    // The ban end is formatted by DateUtils and becomes the single argument for
                    // the localized format string.
                    args[0] = formatter.formatDate(segmentRequest2.getBannedTo());
                    // String.format fills the placeholder of the resource string with the
                    // formatted date.
                    String format = String.format(string, Arrays.copyOf(args, 1));
                    fragment.showDialog(null, format);
                }
                return;
            }
            case 2:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                Boolean bool3 = (Boolean)obj;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                fragment.isLoading = true;
                // The title and message both come from string resources, so the text follows the
                // device language.
                String s = fragment.getString(R.string.error_request_canceled_title);
                String string = fragment.getString(R.string.contract_time_frame_expired);
                fragment.showDialog(s, string);
                return;
            }
            default:
            {
                UnverifiedEmailFragment fragment = this.fragment;
                Auth0User auth0User = (Auth0User)obj;
                int i = UnverifiedEmailFragment.DEFAULT_STATE;
                // Null emissions are ignored, so nothing happens until a user is available.
                if (auth0User == null) {
                    return;
                }
                // All observers this fragment's view lifecycle registered on the auth-user data
                // are removed first, so later emissions no longer reach them.
                fragment.getViewModel().getAuthUserLiveData().removeObservers(fragment.getViewLifecycleOwner());
                Context context = fragment.getContext();
                // A detached fragment has no context, so no restart happens then.
                if (context == null) {
                    return;
                }
                fragment.getViewModel().restartSession(context);
            }
        }
    }

    public UnverifiedEmailObserver(UnverifiedEmailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
