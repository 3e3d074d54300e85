/*
 * Routes clicks from several views of MaintenanceFragment by the type given at construction. Types
 * 0, 2 and 3 all open the document-maintenance screen with the flag true. Type 1 clears the
 * cancelled-maintenance value, shows the empty section with its progress bar, hides the missed
 * section and reloads the current maintenance. Any other type reads the delegated request's
 * segment id and, when there is one, swaps the map button for a spinner and asks the view model
 * for that section's geometry.
 */
package maintenance;

import android.view.View;

import app.repository.Repository;
import java.util.Objects;
import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest;

public final class DelegatedMaintenanceClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch; values above 3 all fall to the map branch.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceFragment fragment;

    public /* synthetic */ DelegatedMaintenanceClickListener(MaintenanceFragment maintenanceFragment, int type) {
        this.type = type;
        this.fragment = maintenanceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        // Shared by the branches whose lookup is not a ternary; it stays null when the fragment
        // has no view, and the following requireNonNull then throws.
        View view2 = null;
        switch (i) {
            case 0:
                MaintenanceFragment maintenanceFragment = this.fragment;
                int i2 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment, "this$0");
                maintenanceFragment.navigateSafely(new ActionMainFragmentToDocumentMaintenanceFragment(true));
                return;
            case 1:
                MaintenanceFragment maintenanceFragment2 = this.fragment;
                int i3 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment2, "this$0");
                // Clears the cancelled-maintenance value before the screen is reset to its empty
                // state.
                maintenanceFragment2.getViewModel().getMaintenanceCancelled().postValue(null);
                View view3 = maintenanceFragment2.getView();
                View findViewById = view3 == null ? null : view3.findViewById(R.id.noMaintenanceParent);
                Objects.requireNonNull(findViewById, "noMaintenanceParent");
                // The empty section is shown at once, so the user sees it with its progress bar
                // while the reload runs.
                findViewById.setVisibility(View.VISIBLE);
                View view4 = maintenanceFragment2.getView();
                View findViewById2 = view4 == null ? null : view4.findViewById(R.id.maintenanceMissedParent);
                Objects.requireNonNull(findViewById2, "maintenanceMissedParent");
                // GONE removes the missed section from the layout entirely, while
                // the empty section and its progress bar are shown.
                findViewById2.setVisibility(View.GONE);
                View view5 = maintenanceFragment2.getView();
                View findViewById3 = view5 == null ? null : view5.findViewById(R.id.maintenanceRequestProgress);
                Objects.requireNonNull(findViewById3, "maintenanceRequestProgress");
                findViewById3.setVisibility(View.VISIBLE);
                // The third parameter, refreshRequested, is true and the first two parameters are
                // defaults.
                maintenanceFragment2.getViewModel().getRepository().loadCurrentMaintenance();
                return;
            case 2:
                MaintenanceFragment maintenanceFragment3 = this.fragment;
                int i4 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment3, "this$0");
                // Same destination and flag as types 0 and 3, so three different views lead to the
                // same screen.
                maintenanceFragment3.navigateSafely(new ActionMainFragmentToDocumentMaintenanceFragment(true));
                return;
            case 3:
                MaintenanceFragment maintenanceFragment4 = this.fragment;
                int i5 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment4, "this$0");
                maintenanceFragment4.navigateSafely(new ActionMainFragmentToDocumentMaintenanceFragment(true));
                return;
            default:
                MaintenanceFragment maintenanceFragment5 = this.fragment;
                int i6 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment5, "this$0");
                // Nothing happens when there is no delegated request or it has no segment id: the
                // map button stays visible and no spinner appears.
                DelegatedMaintenanceRequest request = maintenanceFragment5.getViewModel().getDelegatedRequest().getValue();
                if (request != null) {
                    Number segmentId = request.getSegmentId();
                    if (segmentId != null) {
                        // Example: a segmentId of 42 reaches loadSectionGeometry as the string
                        // "42".
                        int intValue = segmentId.intValue();
                        View view6 = maintenanceFragment5.getView();
                        View findViewById4 = view6 == null ? null : view6.findViewById(R.id.delegatedMapButton);
                        Objects.requireNonNull(findViewById4, "delegatedMapButton");
                        // INVISIBLE keeps the button's space, so the spinner takes its place
                        // without moving other views; nothing in this listener shows the button
                        // again.
                        findViewById4.setVisibility(View.INVISIBLE);
                        View view7 = maintenanceFragment5.getView();
                        if (view7 != null) {
                            view2 = view7.findViewById(R.id.mapProgress);
                        }
                        Objects.requireNonNull(view2, "mapProgress");
                        view2.setVisibility(View.VISIBLE);
                        maintenanceFragment5.getViewModel().loadSectionGeometry(String.valueOf(intValue));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
