package app.ui.click;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted with a short delay after a view took the focus: shows the soft keyboard for it. The Lock
 * copy (LockAuthCallback, after a failed MFA challenge) posts it to update its form as UiRunnable
 * kind 0 does.
 */
public final class PostDelayedRunnable implements Runnable {
    /**
     * Either a View or a LockAuthCallback; run() dispatches on which constructor set it.
     */
    public final Object target;

    public PostDelayedRunnable(View view) {
        target = view;
    }

    public PostDelayedRunnable(LockAuthCallback callback) {
        target = callback;
    }

    @Override
    public void run() {
        // The Lock path hands off to UiRunnable and never touches the keyboard.
        if (target instanceof LockAuthCallback) {
            new UiRunnable((LockAuthCallback) target).run();
            return;
        }
        View view = (View) target;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing InputMethodManager skips the keyboard instead of throwing.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
