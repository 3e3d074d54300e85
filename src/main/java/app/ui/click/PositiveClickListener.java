package app.ui.click;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import sk.eltanor.mobile.zuch.ui.activity.MainActivity;

/**
 * Positive button of MainActivity's version-check dialogs: kind 0 "try again" runs the check again,
 * kind 1 "update" opens the app's store page.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public PositiveClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            activity.checkVersion();
            return;
        }
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
