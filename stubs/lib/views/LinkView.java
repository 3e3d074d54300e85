// Stand-in for the Auth0 Lock view with the support link that the copy app/ui/click/ClickHandler opens.
package views;

import android.content.Context;
import android.view.View;

import com.auth0.android.lock.internal.configuration.Options;

public class LinkView extends View {
    public Options options;

    public LinkView(Context context) {
        super(context);
    }
}
