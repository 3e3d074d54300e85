// Stand-in for Auth0 Lock's ModeSelectionView (log-in / sign-up tabs), as the copies in app/ui/click call it.
package com.auth0.android.lock.views;

import android.content.Context;
import android.widget.LinearLayout;

public class ModeSelectionView extends LinearLayout {
    public ModeSelectionView(Context context) {
        super(context);
    }

    public void setSelectedMode(int mode) {
    }
}
