/*
 * Handles the buttons of two confirmation alerts on MaintenanceFragment, using the type given at
 * construction. MaintenanceClickListener passes type 0 as the listener paired with the
 * cancel_item_title button of the decline-delegated-maintenance alert. That branch dismisses the
 * dialog, replaces the button row with a progress spinner and sends the refusal through the
 * repository. Any other type asks the view model to confirm material delivery and then dismisses
 * the dialog.
 */
package maintenance;

import android.content.DialogInterface;
import android.view.View;

import java.util.Objects;

import app.repository.ClearDelegatedRequestLambda;
import app.repository.RefuseDelegatedRequestCoroutine;
import app.repository.Repository;

import sk.eltanor.mobile.zuch.R;

public final class ConfirmDelegatedDialogListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the onClick branch: 0 refuses the delegated request, and every other value confirms
     * material delivery.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceFragment fragment;

    public /* synthetic */ ConfirmDelegatedDialogListener(MaintenanceFragment maintenanceFragment, int type) {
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
                // A null dialog is tolerated here, unlike the default branch, which requires one.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                View view = maintenanceFragment.getView();
                View view2 = null;
                // getView() is null once the fragment's view is destroyed; the lookup then yields
                // null and requireNonNull throws.
                View findViewById = view == null ? null : view.findViewById(R.id.progressDelegated);
                Objects.requireNonNull(findViewById, "progressDelegated");
                findViewById.setVisibility(View.VISIBLE);
                View view3 = maintenanceFragment.getView();
                if (view3 != null) {
                    view2 = view3.findViewById(R.id.buttonWrapper);
                }
                Objects.requireNonNull(view2, "buttonWrapper");
                // INVISIBLE keeps the wrapper's space in the layout, so the spinner
                // does not shift things.
                view2.setVisibility(View.INVISIBLE);
                // The refusal goes through the repository, not the view model, which is used only
                // to reach it.
                Repository repository = maintenanceFragment.getViewModel().getRepository();
                Objects.requireNonNull(repository);
                // Runs the refusal request with the clear-request handler as its result callback.
                // The call keeps the defaults for the unset parameters.
                repository.call(new RefuseDelegatedRequestCoroutine(repository), new ClearDelegatedRequestLambda(repository));
                return;
            default:
                MaintenanceFragment maintenanceFragment2 = this.fragment;
                int i3 = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment2, "this$0");
                Objects.requireNonNull(dialogInterface, "dialog");
                maintenanceFragment2.getViewModel().confirmMaterialDelivery();
                // The dialog is dismissed only after confirmMaterialDelivery returns, and it is
                // not dismissed if the null check above throws.
                dialogInterface.dismiss();
                return;
        }
    }
}
