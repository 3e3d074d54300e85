// Stand-in for Auth0 Lock's PasswordlessLockView under the R8 name the copy app/ui/click/ViewClickListener
// uses: its constructor and configure (c).
package w1;

import android.content.Context;
import android.widget.LinearLayout;

import com.auth0.android.lock.internal.configuration.Configuration;

public class w_2 extends LinearLayout {
    public w_2(Context context, Object lockBus, Object theme) {
        super(context);
    }

    public void c(Configuration configuration) {
    }
}
