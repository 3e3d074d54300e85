/*
 * Handles two buttons of MaintenanceInProgressFragment using the type given at construction. Type
 * 0 moves to the document-maintenance screen, and any other type moves to the maintenance-rejected
 * screen. Both directions are built with the flag false, while MaintenanceFragment's listeners
 * open the document screen with true.
 */
package maintenance;

import android.view.View;

import java.util.Objects;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceInProgressFragment;

public final class MaintenanceInProgressClickListener implements View.OnClickListener {
    /**
     * Chooses the destination; every non-zero value leads to the rejected screen.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceInProgressFragment fragment;

    public /* synthetic */ MaintenanceInProgressClickListener(MaintenanceInProgressFragment maintenanceInProgressFragment, int type) {
        this.type = type;
        this.fragment = maintenanceInProgressFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MaintenanceInProgressFragment maintenanceInProgressFragment = this.fragment;
                int i = MaintenanceInProgressFragment.startPosition;
                Objects.requireNonNull(maintenanceInProgressFragment, "this$0");
                // This goes to the same document screen as MaintenanceFragment, reached from the
                // finish-maintenance action with false.
                maintenanceInProgressFragment.navigateSafely(new ActionFinishMaintenanceFragmentToDocumentMaintenanceFragment(false));
                return;
            default:
                MaintenanceInProgressFragment maintenanceInProgressFragment2 = this.fragment;
                int i2 = MaintenanceInProgressFragment.startPosition;
                Objects.requireNonNull(maintenanceInProgressFragment2, "this$0");
                maintenanceInProgressFragment2.navigateSafely(new ActionFinishMaintenanceFragmentToMaintenanceRejectedFragment(false));
                return;
        }
    }
}
