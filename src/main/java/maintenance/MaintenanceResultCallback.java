/*
 * Observes values for MaintenanceFragment, the branch chosen by the type given at construction.
 * Type 0 receives a MaintenanceRequest. It stops the pull-to-refresh spinner, restores the submit
 * button and hides the request progress. It then shows the request's state or, for a null or
 * preventive request, refreshes the delegated request and shows the empty section when there is
 * none. Any other type stops the refresh spinner and, for a non-null value, opens the
 * maintenance-in-progress screen.
 */
package maintenance;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.lifecycle.Observer;
import android.view.View;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceType;
import sk.eltanor.mobile.zuch.ui.widget.SwipeToRefreshLayout;
import java.util.Objects;

public final class MaintenanceResultCallback implements Observer<Object> {
    /**
     * Chooses the onChanged branch; the value's expected type depends on it.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceFragment fragment;

    public /* synthetic */ MaintenanceResultCallback(MaintenanceFragment maintenanceFragment, int type) {
        this.type = type;
        this.fragment = maintenanceFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        View view = null;
        switch (i) {
            case 0:
                MaintenanceFragment maintenanceFragment = this.fragment;
                MaintenanceRequest maintenanceRequest = (MaintenanceRequest) obj;
                int i2 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment, "this$0");
                View view2 = maintenanceFragment.getView();
                // Unlike the other lookups, a missing swipe layout is skipped rather than causing
                // a throw.
                SwipeToRefreshLayout swipeToRefreshLayout = view2 == null ? null : view2.findViewById(R.id.swipeParent);
                if (swipeToRefreshLayout != null) {
                    swipeToRefreshLayout.setRefreshing(false);
                }
                View view3 = maintenanceFragment.getView();
                View findViewById = view3 == null ? null : view3.findViewById(R.id.progressSubmitMaintenance);
                Objects.requireNonNull(findViewById, "progressSubmitMaintenance");
                // These two steps undo MaintenanceClickListener type 0, which showed the spinner
                // and hid the button before submitting.
                findViewById.setVisibility(View.INVISIBLE);
                View view4 = maintenanceFragment.getView();
                View findViewById2 = view4 == null ? null : view4.findViewById(R.id.submitMaintenanceButton);
                Objects.requireNonNull(findViewById2, "submitMaintenanceButton");
                findViewById2.setVisibility(View.VISIBLE);
                View view5 = maintenanceFragment.getView();
                View findViewById3 = view5 == null ? null : view5.findViewById(R.id.maintenanceRequestProgress);
                Objects.requireNonNull(findViewById3, "maintenanceRequestProgress");
                // Hides the progress that DelegatedMaintenanceClickListener type 1 shows during a
                // reload.
                findViewById3.setVisibility(View.GONE);
                // Example: a request of type PREVENTIVE is handled like no request, so its state
                // is not shown and the screen falls back to the delegated request.
                if (maintenanceRequest == null || maintenanceRequest.getType() == MaintenanceType.PREVENTIVE) {
                    maintenanceFragment.getViewModel().refreshDelegatedRequest(false);
                    // When a delegated request exists, nothing more happens here and the sections
                    // stay as they were.
                    if (maintenanceFragment.getViewModel().getDelegatedRequest().getValue() == null) {
                        // All sections are hidden first so that the empty section is the only one
                        // left visible.
                        maintenanceFragment.hideAllSections();
                        View view6 = maintenanceFragment.getView();
                        if (view6 != null) {
                            view = view6.findViewById(R.id.noMaintenanceParent);
                        }
                        Objects.requireNonNull(view, "noMaintenanceParent");
                        view.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                maintenanceFragment.showMaintenanceState(maintenanceRequest);
                return;
            default:
                MaintenanceFragment maintenanceFragment2 = this.fragment;
                int i4 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment2, "this$0");
                View view7 = maintenanceFragment2.getView();
                if (view7 != null) {
                    view = view7.findViewById(R.id.swipeParent);
                }
                SwipeToRefreshLayout swipeToRefreshLayout2 = (SwipeToRefreshLayout) view;
                if (swipeToRefreshLayout2 != null) {
                    swipeToRefreshLayout2.setRefreshing(false);
                }
                // Only a non-null value navigates; null just stops the spinner.
                if (obj != null) {
                    maintenanceFragment2.navigateSafely(new ActionOnlyNavDirections(R.id.action_mainFragment_to_maintenanceInProgressFragment));
                    return;
                }
                return;
        }
    }
}
