package maintenance;

import androidx.lifecycle.Observer;
import android.view.View;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceType;
import sk.eltanor.mobile.zuch.ui.widget.SwipeToRefreshLayout;
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;
import o3.b_2;

/**
 * Observer callback for maintenance data. Type 0 receives a MaintenanceRequest and any other type
 * a MaintenanceLog.
 */
public final class MaintenanceResultCallback implements Observer<Object> {
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceFragment fragment;

    public /* synthetic */ MaintenanceResultCallback(MaintenanceFragment maintenanceFragment, int i) {
        this.type = i;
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
                b_2.g(maintenanceFragment, "this$0");
                View view2 = sk.eltanor.mobile.zuch.R;
                // The swipe layout may be missing, so the refresh stop is null-checked.
                SwipeToRefreshLayout swipeToRefreshLayout = (SwipeToRefreshLayout) (view2 == null ? null : view2.findViewById(R.id.swipeParent));
                if (swipeToRefreshLayout != null) {
                    swipeToRefreshLayout.setRefreshing(false);
                }
                View view3 = sk.eltanor.mobile.zuch.R;
                View findViewById = view3 == null ? null : view3.findViewById(R.id.progressSubmitMaintenance);
                b_2.f(findViewById, "progressSubmitMaintenance");
                // These steps undo the submit-in-progress state that the submit click set up.
                findViewById.setVisibility(4);
                View view4 = sk.eltanor.mobile.zuch.R;
                View findViewById2 = view4 == null ? null : view4.findViewById(R.id.submitMaintenanceButton);
                b_2.f(findViewById2, "submitMaintenanceButton");
                findViewById2.setVisibility(0);
                View view5 = sk.eltanor.mobile.zuch.R;
                View findViewById3 = view5 == null ? null : view5.findViewById(R.id.maintenanceRequestProgress);
                b_2.f(findViewById3, "maintenanceRequestProgress");
                findViewById3.setVisibility(8);
                // A null request and a preventive request are handled the same way: refresh the
                // data, and show the empty state only when no delegated request exists.
                if (maintenanceRequest == null || maintenanceRequest.getType() == MaintenanceType.PREVENTIVE) {
                    maintenanceFragment.getViewModel().refreshData(false);
                    // If a delegated request exists, its section is left to other code, so nothing
                    // is hidden here.
                    if (((MaintenanceViewModel) maintenanceFragment.getViewModel()).delegatedRequest.d() == null) {
                        maintenanceFragment.hideAllSections();
                        View view6 = sk.eltanor.mobile.zuch.R;
                        if (view6 != null) {
                            view = view6.findViewById(R.id.noMaintenanceParent);
                        }
                        b_2.f(view, "noMaintenanceParent");
                        view.setVisibility(0);
                        return;
                    }
                    return;
                }
                // Any other request type shows its own state.
                maintenanceFragment.showMaintenanceState(maintenanceRequest);
                return;
            default:
                MaintenanceFragment maintenanceFragment2 = this.fragment;
                int i4 = MaintenanceFragment.NO_FLAGS;
                b_2.g(maintenanceFragment2, "this$0");
                View view7 = sk.eltanor.mobile.zuch.R;
                if (view7 != null) {
                    view = view7.findViewById(R.id.swipeParent);
                }
                SwipeToRefreshLayout swipeToRefreshLayout2 = (SwipeToRefreshLayout) view;
                if (swipeToRefreshLayout2 != null) {
                    swipeToRefreshLayout2.setRefreshing(false);
                }
                // Only a non-null log opens the in-progress screen; null just ends the refresh.
                if (((MaintenanceLog) obj) != null) {
                    maintenanceFragment2.navigateSafely(new z0.a_2(R.id.action_mainFragment_to_maintenanceInProgressFragment));
                    return;
                }
                return;
        }
    }
}
