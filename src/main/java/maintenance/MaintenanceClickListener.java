package maintenance;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import app.repository.ForwardResponseHandler;
import app.repository.Repository;
import app.repository.SubmitMaintenanceRequestAction;
import dialog.AlertBuilder;
import o3.b_2;
import sk.eltanor.mobile.zuch.R;

/**
 * Click handler for the maintenance screen buttons, chosen by type: 0 submits, 1 opens the cancel
 * dialog, 2 requests grit material, and any other value declines a delegated request.
 */
public final class MaintenanceClickListener implements View.OnClickListener {

    public final /* synthetic */ int type;

    public final /* synthetic */ MaintenanceFragment fragment;

    public /* synthetic */ MaintenanceClickListener(MaintenanceFragment maintenanceFragment, int i) {
        this.type = i;
        this.fragment = maintenanceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        View view2 = null;
        switch (i) {
            case 0:
                MaintenanceFragment maintenanceFragment = this.fragment;
                int i2 = MaintenanceFragment.NO_FLAGS;
                b_2.g(maintenanceFragment, "this$0");
                View view3 = sk.eltanor.mobile.zuch.R;
                // The spinner appears in place of the submit button until the result callback
                // restores the button.
                View findViewById = view3 == null ? null : view3.findViewById(R.id.progressSubmitMaintenance);
                b_2.f(findViewById, "progressSubmitMaintenance");
                findViewById.setVisibility(0);
                View view4 = sk.eltanor.mobile.zuch.R;
                if (view4 != null) {
                    view2 = view4.findViewById(R.id.submitMaintenanceButton);
                }
                b_2.f(view2, "submitMaintenanceButton");
                // INVISIBLE rather than GONE keeps the layout stable while the request runs.
                view2.setVisibility(4);
                Repository repository = maintenanceFragment.getViewModel().getRepository();
                Objects.requireNonNull(repository);
                // The response handler forwards the result; the trailing 12 selects the defaults
                // for the unset parameters.
                Repository.callDefaults(repository, new SubmitMaintenanceRequestAction(repository, null), new ForwardResponseHandler(repository), null, false, 12);
                return;
            case 1:
                MaintenanceFragment maintenanceFragment2 = this.fragment;
                int i3 = MaintenanceFragment.NO_FLAGS;
                b_2.g(maintenanceFragment2, "this$0");
                new CancelMaintenanceDialog().L0(maintenanceFragment2.w(), null);
                return;
            case 2:
                MaintenanceFragment maintenanceFragment3 = this.fragment;
                int i4 = MaintenanceFragment.NO_FLAGS;
                b_2.g(maintenanceFragment3, "this$0");
                maintenanceFragment3.navigateSafely(new z0.a_2(R.id.action_to_RequestGritMaterialFragment));
                return;
            default:
                MaintenanceFragment maintenanceFragment4 = this.fragment;
                int i5 = MaintenanceFragment.NO_FLAGS;
                b_2.g(maintenanceFragment4, "this$0");
                View view5 = sk.eltanor.mobile.zuch.R;
                if (view5 != null) {
                    view2 = view5.findViewById(R.id.cancelDelegatedMaintenanceButton);
                }
                ((TextView) view2).setEnabled(false);
                // Confirm maps to the refusal listener and cancel to the re-enable listener; both
                // use type 0.
                AlertBuilder.create(maintenanceFragment4.u0(), R.string.decline_delegated_maintenance_title, maintenanceFragment4.O(R.string.decline_delegated_maintenance_subtitle), R.string.cancel_item_title, new ConfirmDelegatedDialogListener(maintenanceFragment4, 0), R.string.button_cancel, new DelegatedMaintenanceDialogListener(maintenanceFragment4, 0)).d();
                return;
        }
    }
}
