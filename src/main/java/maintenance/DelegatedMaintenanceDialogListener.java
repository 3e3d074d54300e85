/*
 * Instances are passed as button listeners to alerts built elsewhere. MaintenanceClickListener
 * disables cancelDelegatedMaintenanceButton, then passes type 0 for the button_cancel button of
 * the decline alert. The cancel branch enables that button again so the alert can be reopened. The
 * other branch dismisses only after reminders are turned off.
 */
package maintenance;

import android.content.DialogInterface;
import android.view.View;

import java.util.Objects;
import sk.eltanor.mobile.zuch.R;

/**
 * Shared click handler for the two buttons of the decline-delegated-maintenance alert. Type 0 is
 * the cancel button, any other type sets the remindingOff flag.
 */
public final class DelegatedMaintenanceDialogListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the onClick branch; every non-zero value behaves the same.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceFragment fragment;

    public /* synthetic */ DelegatedMaintenanceDialogListener(MaintenanceFragment maintenanceFragment, int type) {
        this.type = type;
        this.fragment = maintenanceFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                MaintenanceFragment maintenanceFragment = this.fragment;
                int i2 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment, "this$0");
                // A null dialog is tolerated here, while the other branch requires one.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // Enabling the button again undoes the setEnabled(false) done before the alert was
                // shown.
                View view = maintenanceFragment.getView();
                (view == null ? null : view.findViewById(R.id.cancelDelegatedMaintenanceButton)).setEnabled(true);
                return;
            default:
                MaintenanceFragment maintenanceFragment2 = this.fragment;
                int i3 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment2, "this$0");
                Objects.requireNonNull(dialogInterface, "dialog");
                // The flag is set before dismissal, so it is already on when the dialog closes.
                maintenanceFragment2.getViewModel().setRemindingOff(true);
                dialogInterface.dismiss();
                return;
        }
    }
}
