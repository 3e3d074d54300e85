/*
 * Handles clicks on MaintenanceFragment's action buttons, the branch chosen by the type given at
 * construction. Type 0 swaps the submit button for a spinner and submits the maintenance request
 * through the repository. Type 1 shows the cancel-maintenance dialog, and type 2 opens the
 * grit-material request screen. Any other type disables the cancel-delegated button and opens the
 * decline alert, whose buttons are served by ConfirmDelegatedDialogListener and
 * DelegatedMaintenanceDialogListener, both with type 0.
 */
package maintenance;

import androidx.navigation.ActionOnlyNavDirections;
import android.view.View;

import java.util.Objects;

import app.repository.ForwardResponseHandler;
import app.repository.Repository;
import app.repository.SubmitMaintenanceRequestAction;
import dialogs.AlertBuilder;

import sk.eltanor.mobile.zuch.R;

public final class MaintenanceClickListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch; values above 2 all open the decline alert.
     */
    public final /* synthetic */ int type;

    public final /* synthetic */ MaintenanceFragment fragment;

    public /* synthetic */ MaintenanceClickListener(MaintenanceFragment maintenanceFragment, int type) {
        this.type = type;
        this.fragment = maintenanceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        // Stays null when the fragment has no view; the following requireNonNull then throws, and
        // in the default branch setEnabled fails.
        View view2 = null;
        switch (i) {
            case 0:
                MaintenanceFragment maintenanceFragment = this.fragment;
                int i2 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment, "this$0");
                View view3 = maintenanceFragment.getView();
                View findViewById = view3 == null ? null : view3.findViewById(R.id.progressSubmitMaintenance);
                Objects.requireNonNull(findViewById, "progressSubmitMaintenance");
                findViewById.setVisibility(View.VISIBLE);
                View view4 = maintenanceFragment.getView();
                if (view4 != null) {
                    view2 = view4.findViewById(R.id.submitMaintenanceButton);
                }
                Objects.requireNonNull(view2, "submitMaintenanceButton");
                // INVISIBLE keeps the button's slot; MaintenanceResultCallback type 0 makes it
                // visible again and hides the spinner when a request value arrives.
                view2.setVisibility(View.INVISIBLE);
                Repository repository = maintenanceFragment.getViewModel().getRepository();
                Objects.requireNonNull(repository);
                // The response handler forwards the result; the call keeps the defaults
                // for the unset parameters.
                repository.call(new SubmitMaintenanceRequestAction(repository), new ForwardResponseHandler(repository));
                return;
            case 1:
                MaintenanceFragment maintenanceFragment2 = this.fragment;
                int i3 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment2, "this$0");
                // The dialog is shown with a null tag, so it cannot later be found by tag.
                new CancelMaintenanceDialog().show(maintenanceFragment2.getChildFragmentManager(), null);
                return;
            case 2:
                MaintenanceFragment maintenanceFragment3 = this.fragment;
                int i4 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment3, "this$0");
                maintenanceFragment3.navigateSafely(new ActionOnlyNavDirections(R.id.action_to_RequestGritMaterialFragment));
                return;
            default:
                MaintenanceFragment maintenanceFragment4 = this.fragment;
                int i5 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment4, "this$0");
                View view5 = maintenanceFragment4.getView();
                if (view5 != null) {
                    view2 = view5.findViewById(R.id.cancelDelegatedMaintenanceButton);
                }
                // A disabled button ignores taps, so no second alert opens while this one is up.
                view2.setEnabled(false);
                // cancel_item_title is paired with ConfirmDelegatedDialogListener type 0, which
                // refuses the request, and button_cancel is paired with
                // DelegatedMaintenanceDialogListener type 0, which enables the button again.
                AlertBuilder.create(maintenanceFragment4.requireActivity(), R.string.decline_delegated_maintenance_title, maintenanceFragment4.getString(R.string.decline_delegated_maintenance_subtitle), R.string.cancel_item_title, new ConfirmDelegatedDialogListener(maintenanceFragment4, 0), R.string.button_cancel, new DelegatedMaintenanceDialogListener(maintenanceFragment4, 0)).show();
                return;
        }
    }
}
