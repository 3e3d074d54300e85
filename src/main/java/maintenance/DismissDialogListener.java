/*
 * A stateless dialog button handler that only dismisses the dialog it receives and does nothing
 * when that dialog is null.
 */
package maintenance;

import android.content.DialogInterface;

import sk.eltanor.mobile.zuch.ui.fragment.maintenance.PhotoListFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * With no state, this one instance can be reused for any number of dialogs.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i2 = PhotoListFragment.DEFAULT_INDEX;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
