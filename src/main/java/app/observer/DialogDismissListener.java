/*
 * A stateless click listener, shared through a single INSTANCE, whose only action is to dismiss
 * the dialog that was clicked.
 */
package app.observer;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

            @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultTab = RewardsFragment.DEFAULT_TAB;
                dialogInterface.dismiss();
                }
}
