// Stand-in for Auth0 Lock's ValidatedInputView: the one call (R8 name e) the copy app/ui/click/UiRunnable makes.
package com.auth0.android.lock.views;

import android.content.Context;
import android.widget.LinearLayout;

public class ValidatedInputView extends LinearLayout {
    public ValidatedInputView(Context context) {
        super(context);
    }

    public void e() {
    }
}
