/*
 * Handles the two buttons of MaintenanceRejectedFragment: type 0 navigates up, and any other type
 * submits the rejection reason. Submission runs only when validateReason passes; it then replaces
 * the submit button with a progress bar and reads the reason text. If the repository has no
 * maintenance log id, it runs the cancel-maintenance action and gives the reason to a
 * MaintenanceLogHandler. Otherwise it clears the pending and delegated requests and cancels the
 * logged maintenance by id.
 */
package maintenance;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.repository.CancelMaintenanceAction;
import app.repository.MaintenanceLogHandler;
import app.repository.Repository;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceRejectedFragment;
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;

public final class MaintenanceRejectedClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceRejectedFragment fragment;

    public /* synthetic */ MaintenanceRejectedClickListener(MaintenanceRejectedFragment maintenanceRejectedFragment, int type) {
        this.type = type;
        this.fragment = maintenanceRejectedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MaintenanceRejectedFragment maintenanceRejectedFragment = this.fragment;
                int i = MaintenanceRejectedFragment.startPosition;
                Objects.requireNonNull(maintenanceRejectedFragment, "this$0");
                // Navigates up by one step, without passing a result back.
                NavHostFragment.findNavController(maintenanceRejectedFragment).navigateUp();
                return;
            default:
                MaintenanceRejectedFragment maintenanceRejectedFragment2 = this.fragment;
                int i2 = MaintenanceRejectedFragment.startPosition;
                Objects.requireNonNull(maintenanceRejectedFragment2, "this$0");
                // When validation fails nothing changes here and the submit button stays visible.
                if (maintenanceRejectedFragment2.validateReason()) {
                    View view2 = maintenanceRejectedFragment2.getView();
                    View view3 = null;
                    View findViewById = view2 == null ? null : view2.findViewById(R.id.progress);
                    Objects.requireNonNull(findViewById, "progress");
                    findViewById.setVisibility(View.VISIBLE);
                    View view4 = maintenanceRejectedFragment2.getView();
                    if (view4 != null) {
                        view3 = view4.findViewById(R.id.submitButton);
                    }
                    Objects.requireNonNull(view3, "submitButton");
                    // GONE also frees the button's space in the layout while the progress bar
                    // shows.
                    view3.setVisibility(View.GONE);
                    MaintenanceViewModel maintenanceViewModel = maintenanceRejectedFragment2.getViewModel();
                    View view5 = maintenanceRejectedFragment2.getView();
                    // String.valueOf turns a null text into the string "null" rather than
                    // throwing.
                    String valueOf = String.valueOf(((TextInputEditText) (view5 == null ? null : view5.findViewById(R.id.reasonInput))).getText());
                    Repository repository = maintenanceViewModel.getRepository();
                    Objects.requireNonNull(repository);
                    MaintenanceLog log = repository.maintenanceLog.getValue();
                    // A null log and a log with a null id both take this branch.
                    if ((log == null ? null : log.getId()) == null) {
                        // The reason is handed to MaintenanceLogHandler rather than sent in this
                        // call.
                        repository.call(new CancelMaintenanceAction(repository), new MaintenanceLogHandler(repository, valueOf));
                        return;
                    }
                    // Both request values are cleared before the cancel call is made.
                    repository.maintenanceRequest.postValue(null);
                    repository.delegatedRequest.postValue(null);
                    // The log is read a second time; the two requireNonNull checks throw if it or
                    // its id became null since the check above.
                    MaintenanceLog value = repository.maintenanceLog.getValue();
                    Objects.requireNonNull(value);
                    Integer id = value.getId();
                    Objects.requireNonNull(id);
                    repository.cancelMaintenance(id, valueOf);
                    return;
                }
                return;
        }
    }
}
