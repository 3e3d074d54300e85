/*
 * Click handler for two profile actions, chosen by kind. Kind 0 navigates to the phone number
 * screen with ProfileToPhoneNumberDirections(true). Any other kind hides the map icon, shows the
 * map progress and calls ensureSegment() on the view model.
 */
package app.observer;

import android.view.View;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.fragment.ProfileFragment;

public final class ProfileMapClickListener implements View.OnClickListener {
    public final int kind;
        public final ProfileFragment fragment;
            @Override
    public final void onClick(View view) {
        int _kind = kind;
        switch (_kind) {
            case 0: {
        // Only navigateSafely is needed here, and it is reached through the BaseFragment type.
        final BaseFragment owner = fragment;
        int defaultIndex = ProfileFragment.defaultIndex;

                        owner.navigateSafely(new ProfileToPhoneNumberDirections(true));

                break;
                }
            default: {
        final ProfileFragment owner = fragment;
        int defaultIndex = ProfileFragment.defaultIndex;
                View view2 = owner.getView();
                View mapIcon = (view2 == null ? null : view2.findViewById(R.id.mapIcon));
                // No visibility check guards this branch, so each tap hides the icon and calls
                // ensureSegment() again.
                mapIcon.setVisibility(View.INVISIBLE);
                View view3 = owner.getView();
                View mapProgress = (view3 == null ? null : view3.findViewById(R.id.mapProgress));
                mapProgress.setVisibility(View.VISIBLE);
                owner.getViewModel().ensureSegment();
                break;
                }
        }
                                }


    /**
     * Kind 0 selects navigation; any other value selects the map reload.
     */
    public ProfileMapClickListener(ProfileFragment fragment, int kind) {
        this.kind = kind;

                this.fragment = fragment;
                }
}
