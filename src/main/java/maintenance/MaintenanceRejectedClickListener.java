package maintenance;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.repository.CancelMaintenanceAction;
import app.repository.MaintenanceLogHandler;
import app.repository.Repository;
import o3.b_2;
import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceRejectedFragment;
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;

/**
 * Type 0 navigates back. Any other type validates the reason and submits the cancellation.
 */
public final class MaintenanceRejectedClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ MaintenanceRejectedFragment fragment;

    public /* synthetic */ MaintenanceRejectedClickListener(MaintenanceRejectedFragment maintenanceRejectedFragment, int i) {
        this.type = i;
        this.fragment = maintenanceRejectedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MaintenanceRejectedFragment maintenanceRejectedFragment = this.fragment;
                int i = MaintenanceRejectedFragment.startPosition;
                b_2.g(maintenanceRejectedFragment, "this$0");
                NavHostFragment.G0(maintenanceRejectedFragment).g();
                return;
            default:
                MaintenanceRejectedFragment maintenanceRejectedFragment2 = this.fragment;
                int i2 = MaintenanceRejectedFragment.startPosition;
                b_2.g(maintenanceRejectedFragment2, "this$0");
                // An invalid reason stops here, leaving the submit button visible.
                if (maintenanceRejectedFragment2.validateReason()) {
                    View view2 = sk.eltanor.mobile.zuch.R;
                    View view3 = null;
                    View findViewById = view2 == null ? null : view2.findViewById(R.id.progress);
                    b_2.f(findViewById, "progress");
                    findViewById.setVisibility(0);
                    View view4 = sk.eltanor.mobile.zuch.R;
                    if (view4 != null) {
                        view3 = view4.findViewById(R.id.submitButton);
                    }
                    b_2.f(view3, "submitButton");
                    view3.setVisibility(8);
                    MaintenanceViewModel maintenanceViewModel = (MaintenanceViewModel) maintenanceRejectedFragment2.getViewModel();
                    View view5 = sk.eltanor.mobile.zuch.R;
                    // String.valueOf turns a null text into the string "null" instead of failing.
                    String valueOf = String.valueOf(((TextInputEditText) (view5 == null ? null : view5.findViewById(R.id.reasonInput))).getText());
                    Repository repository = maintenanceViewModel.getRepository();
                    Objects.requireNonNull(repository);
                    MaintenanceLog log = repository.maintenanceLog.d();
                    // Without a log id, the log is first fetched through the cancel action and its
                    // handler, which receives the reason.
                    if ((log == null ? null : log.getId()) == null) {
                        Repository.callDefaults(repository, new CancelMaintenanceAction(repository, null), new MaintenanceLogHandler(repository, valueOf), null, false, 12);
                        return;
                    }
                    // Both requests are cleared before cancelling, so observers stop showing them.
                    repository.maintenanceRequest.j(null);
                    repository.delegatedRequest.j(null);
                    Object value = repository.maintenanceLog.d();
                    // The log is read again; the id check above means it is non-null here.
                    b_2.e(value);
                    Integer id = ((MaintenanceLog) value).getId();
                    b_2.e(id);
                    repository.cancelMaintenance(id, valueOf);
                    return;
                }
                return;
        }
    }
}
