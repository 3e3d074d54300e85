// Stand-in for the library fragment with a back button that ClickHandler's (unused) case 4 names.
package back;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

public class BackFragment extends Fragment {
    public OnBackPressedDispatcher dispatcher;
}
