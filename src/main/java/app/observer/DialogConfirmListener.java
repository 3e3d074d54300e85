/*
 * Handles the positive button of three confirmation dialogs, and the kind fixed by the constructor
 * picks the branch. Kind 0 turns rating off through the rewards fragment's view model. Kind 1
 * hides the maintenance screen's progress and shows its submit button again. Any other kind, which
 * only the summary constructor sets (2), marks the summary as edited, copies the repository's
 * current user and reloads it. Each branch dismisses the dialog, but kinds 1 and 2 skip that when
 * the dialog is null.
 */
package app.observer;

import android.content.DialogInterface;
import android.view.View;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceDelegateFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.SummaryFragment;

/**
 * Stores both the fragment and a kind code in one class, so onClick() must cast target to the type
 * that matches the kind.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 0 for rewards, 1 for maintenance, 2 for summary. Only the constructors set it, and it never
     * changes.
     */
    public final int kind;
        public final Object target;
            @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int _kind = kind;
        switch (_kind) {
            case 0: {
        final RewardsFragment this$0 = (RewardsFragment) target;
        int defaultTab = RewardsFragment.DEFAULT_TAB;
                // Rating is turned off before the dismiss, so the view model call still runs if
                // dismissing fails.
                this$0.getViewModel().disableRating();
                dialogInterface.dismiss();


        break;
                }
            case 1: {
        // Confirming here returns the screen to an idle state: progress hidden, submit available
        // again.
        final MaintenanceDelegateFragment this$02 = (MaintenanceDelegateFragment) target;
        int defaultValue = MaintenanceDelegateFragment.defaultValue;
                     View view = this$02.getView();

                 (view == null ? null : view.findViewById(R.id.progress)).setVisibility(View.GONE);
                     View view2 = this$02.getView();
                // Both views come from the fragment's current view, so this branch expects a view
                // to exist when the button is pressed.
                View submitButton = (view2 == null ? null : view2.findViewById(R.id.submitButton));
                submitButton.setVisibility(View.VISIBLE);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
                }
            default: {
        final SummaryFragment this$03 = (SummaryFragment) target;
        int defaultCode = SummaryFragment.defaultCode;
                    // The dialog is dismissed before the spinner is shown and the edited user
                    // copied, then the user is reloaded.
                    if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                 (this$03.getView() == null ? null : this$03.getView().findViewById(R.id.progress)).setVisibility(View.VISIBLE);

                             (this$03.getView() == null ? null : this$03.getView().findViewById(R.id.submitButton)).setVisibility(View.INVISIBLE);

                // The edited flag and the copied user are set before loadUser() is called, so both
                // are in place when that call starts.
                this$03.isEdited = true;
                this$03.user = this$03.getViewModel().getRepository().currentUser;
                this$03.getViewModel().loadUser();
            }
        }
                                }

    /**
     * The kind chosen here decides which cast onClick() applies to target.
     */
    public DialogConfirmListener(RewardsFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public DialogConfirmListener(MaintenanceDelegateFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public DialogConfirmListener(SummaryFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }
}
