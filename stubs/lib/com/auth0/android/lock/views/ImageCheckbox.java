// Stand-in for Auth0 Lock's ImageCheckbox, as the copy app/ui/click/ClickHandler calls it.
package com.auth0.android.lock.views;

import android.content.Context;
import android.widget.ImageView;

public class ImageCheckbox extends ImageView {
    private boolean checked;

    public ImageCheckbox(Context context) {
        super(context);
    }

    public void toggle() {
        checked = !checked;
    }
}
