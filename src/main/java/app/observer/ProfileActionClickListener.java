package app.observer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.repository.PhotoStorage;
import app.repository.Repository;

import livedata.LiveEvent;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity;
import sk.eltanor.mobile.zuch.ui.fragment.ProfileFragment;

/**
 * kind 0 logs out; any other kind reloads the map segment unless that is already under way.
 */
public final class ProfileActionClickListener implements View.OnClickListener {
    public final int kind;
        public final ProfileFragment fragment;
            @Override
    public final void onClick(View view) {
        int _kind = kind;
        switch (_kind) {
            case 0: {
        final ProfileFragment this$0 = fragment;
        int defaultIndex = ProfileFragment.defaultIndex;
                Repository repository = this$0.getViewModel().getRepository();
                // These fields are cleared once before the preferences wipe and again below,
                // together with the rest of the repository state.
                repository.user = null;
                repository.profile.i(null);
                repository.accessToken = null;
                repository.mobileNumber = null;
                // Clear all stored preferences but keep the FCM token
                PhotoStorage storage = repository.getStorage();
                // The FCM token is read before the wipe and written back afterwards, so push
                // registration outlives the logout.
                String fcmToken = storage.preferences.getString("zuch_fcm_token", null);
                storage.preferences.edit().clear().apply();
                if (fcmToken != null) {
                    storage.preferences.edit().putString("zuch_fcm_token", fcmToken).apply();
                }
                repository.user = null;
                // Each LiveData and LiveEvent is replaced, not cleared, so observers tied to the
                // old instances get nothing from the next session.
                repository.userLiveData = new v0.l_2<>();
                repository.accessToken = null;
                repository.mobileNumber = null;
                repository.areas = new v0.l_2<>(null);
                repository.streets = new v0.l_2<>(null);
                repository.segments = new v0.l_2<>(null);
                repository.codeSentEvent = new LiveEvent<>();
                repository.codeVerifiedEvent = new LiveEvent<>();
                repository.registrationEvent = new LiveEvent<>();
                repository.contractEvent = new LiveEvent<>();
                repository.contractDownloadEvent = new LiveEvent<>();
                repository.materialOrderEvent = new LiveEvent<>();
                repository.maintenanceEvent = new LiveEvent<>();
                repository.profile = new v0.l_2<>();
                repository.errorEvent = new LiveEvent<>();
                repository.profileUpdateEvent = new LiveEvent<>();
                repository.contractFiles = new v0.l_2<>();
                repository.segmentAdoptionEvent = new LiveEvent<>();
                repository.maintenances = new v0.l_2<>();
                repository.materialOrders = new v0.l_2<>();
                repository.rewards = new v0.l_2<>();
                repository.photoUploadEvent = new LiveEvent<>();
                repository.ratingEvent = new LiveEvent<>();
                repository.deleteAccountEvent = new LiveEvent<>();
                repository.notificationEvent = new LiveEvent<>();
                repository.notifications = new v0.l_2<>();

                Context x = this$0.x();
                // With no context the activity is neither finished nor restarted, but the state
                // above is already cleared.
                if (x!=null) {
                this$0.u0().finish();
                AuthActivity.start(x);
                }
                break;
                }
            default: {
        final ProfileFragment this$02 = fragment;
        int defaultIndex2 = ProfileFragment.defaultIndex;
                View view3 = this$02.R;
                ImageView imageView = (view3 == null ? null : (ImageView) view3.findViewById(R.id.mapIcon));
                // An INVISIBLE map icon means a reload is already running, so the click does
                // nothing until it finishes.
                Boolean shouldReloadSegment = ((imageView.getVisibility()!= View.INVISIBLE));
                if (shouldReloadSegment) {
                        View view4 = this$02.R;
                (view4 == null ? null : view4.findViewById(R.id.mapIcon)).setVisibility(View.INVISIBLE);

                        View view5 = this$02.R;
                (view5 == null ? null : view5.findViewById(R.id.mapProgress)).setVisibility(View.VISIBLE);
                }
        if (shouldReloadSegment) {

                    this$02.getViewModel().ensureSegment();

                }
                break;
                }
        }
                                }


    public ProfileActionClickListener(ProfileFragment fragment, int kind) {
        this.kind = kind;

                this.fragment = fragment;
                }
}
