/*
 * Click handler for two profile actions, chosen by kind. Kind 0 clears the repository's session
 * fields and LiveData, wipes shared preferences except one saved token, then finishes the activity
 * and starts AuthActivity. Any other kind hides the map icon, shows the map progress and asks the
 * view model for the segment, but only while the icon is still visible.
 */
package app.observer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.repository.PhotoStorage;
import app.repository.Repository;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity;
import sk.eltanor.mobile.zuch.ui.fragment.ProfileFragment;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final int kind;
        /**
         * The fragment whose view model, view and activity each branch uses.
         */
        public final ProfileFragment fragment;
            @Override
    public final void onClick(View view) {
        int _kind = kind;
        switch (_kind) {
            case 0: {
        final ProfileFragment this$0 = fragment;
        int defaultIndex = ProfileFragment.defaultIndex;
                Repository repository = this$0.getViewModel().getRepository();
                // postValue delivers on the main thread later, so observers see null after this
                // click returns, not during it.
                repository.currentUser = null;
                repository.userLiveData.postValue(null);
                repository.setAuth0User(null);
                repository.mobileNumber = null;
                // Clear all stored preferences but keep the FCM token
                PhotoStorage storage = repository.getStorage();
                // The token is read before clear() and written back afterwards. apply() updates
                // the in-memory preferences at once, so the put runs against the cleared state and
                // the token survives.
                String fcmToken = storage.sharedPreferences.getString("zuch_fcm_token", null);
                storage.sharedPreferences.edit().clear().apply();
                // With no stored token nothing is written back, and preferences stay empty.
                if (fcmToken != null) {
                    storage.sharedPreferences.edit().putString("zuch_fcm_token", fcmToken).apply();
                }
                repository.currentUser = null;
                // Each LiveData of the session is cleared, not replaced, so observers tied to the
                // old session's data show nothing of it in the next session.
                repository.getAuth0UserLiveData().postValue(null);
                repository.setAuth0User(null);
                repository.mobileNumber = null;
                repository.getStreets().postValue(null);
                repository.getFreeSectionsUri().postValue(null);
                repository.getBookedSectionsUri().postValue(null);
                repository.photos.postValue(null);
                repository.maintenanceRequest.postValue(null);
                repository.maintenanceLog.postValue(null);
                repository.getMaterialOrderRequest().postValue(null);
                repository.getWorklogs().postValue(null);
                repository.delegatedRequest.postValue(null);

                // getContext() is null once the fragment is detached. In that case neither finish
                // nor AuthActivity runs, although all data above has already been cleared.
                Context context = this$0.getContext();
                if (context!=null) {
                // The context was captured before finish(), and AuthActivity is started from it.
                this$0.requireActivity().finish();
                AuthActivity.start(context);
                }
                break;
                }
            default: {
        final ProfileFragment this$02 = fragment;
        int defaultIndex = ProfileFragment.defaultIndex;
                View view3 = this$02.getView();
                ImageView imageView = (view3 == null ? null : view3.findViewById(R.id.mapIcon));
                // A tap while the icon is INVISIBLE, for example during a load started by an
                // earlier tap, does nothing. This keeps ensureSegment() from being requested again
                // until the icon is shown elsewhere.
                Boolean shouldReloadSegment = ((imageView.getVisibility()!= View.INVISIBLE));
                if (shouldReloadSegment) {
                        View view4 = this$02.getView();
                (view4 == null ? null : view4.findViewById(R.id.mapIcon)).setVisibility(View.INVISIBLE);

                        View view5 = this$02.getView();
                (view5 == null ? null : view5.findViewById(R.id.mapProgress)).setVisibility(View.VISIBLE);
                }
        if (shouldReloadSegment) {

                    this$02.getViewModel().ensureSegment();

                }
                break;
                }
        }
                                }


    /**
     * Kind 0 selects the session-clearing branch; any other value selects the map branch.
     */
    public ProfileActionClickListener(ProfileFragment fragment, int kind) {
        this.kind = kind;

                this.fragment = fragment;
                }
}
