package app.ui.click;

import android.content.DialogInterface;

import sk.eltanor.mobile.zuch.ui.activity.MainActivity;

/**
 * "Exit" button of MainActivity's version-check dialogs (kind 0: error dialog, 1: update dialog):
 * the app closes.
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Both kinds close the app the same way; onClick never reads this field.
     */
    public final int kind;

    public ExitClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // finishAffinity closes this activity and those below it in the same task.
        activity.finishAffinity();
    }
}
