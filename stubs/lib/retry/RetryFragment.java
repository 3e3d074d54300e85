// Stand-in for the library fragment with a retry button that ViewClickListener's (unused) case 4 names.
package retry;

import androidx.fragment.app.Fragment;

public class RetryFragment extends Fragment {
    public Presenter presenter;

    public interface Presenter {
        void retry();
    }
}
