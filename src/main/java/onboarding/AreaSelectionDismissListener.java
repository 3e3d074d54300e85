/*
 * Dismisses whichever dialog it is attached to, for any button pressed, and does nothing else.
 */
package onboarding;

import android.content.DialogInterface;

import sk.eltanor.mobile.zuch.ui.fragment.onboarding.AreaSelectionFragment;

public final class AreaSelectionDismissListener implements DialogInterface.OnClickListener
{
    /**
     * One shared instance is enough because the listener keeps no state.
     */
    public static final AreaSelectionDismissListener INSTANCE = new AreaSelectionDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = AreaSelectionFragment.requestCode;
        // A null dialog is skipped instead of being dereferenced.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
