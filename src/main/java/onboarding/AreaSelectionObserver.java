/*
 * Observes LiveData for the area-selection screen, with one class serving two roles picked by the
 * kind given at construction. Kind 0 expects a Street and writes its name into the street input
 * field. Any other kind treats the value as a Boolean signal: it tells the fragment's view model
 * that an area was selected, then navigates to the dashboard graph.
 */
package onboarding;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.Street;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.AreaSelectionFragment;

import androidx.lifecycle.Observer;

import androidx.navigation.ActionOnlyNavDirections;

public final class AreaSelectionObserver implements Observer
{
    /**
     * 0 selects the street-name branch; every other value selects the navigation branch.
     */
    public final int kind;
    public final AreaSelectionFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        switch (kind) {
            case 0:
            {
                Fragment fragment = this.fragment;
                Street street = (Street)obj;
                int i = AreaSelectionFragment.requestCode;
                View rootView = fragment.getView();
                ((TextInputEditText)(rootView == null ? null : rootView.findViewById(R.id.streetInput))).setText(street.getName());
                return;
            }
            default:
            {
                AreaSelectionFragment fragment = this.fragment;
                // The Boolean payload is never read, so any emission triggers the navigation.
                Boolean bool2 = (Boolean)obj;
                int i = AreaSelectionFragment.requestCode;
                // Called before navigateSafely, so the view model records the selection while this
                // fragment is still the current destination.
                fragment.getViewModel().onAreaSelected();
                fragment.navigateSafely(new ActionOnlyNavDirections(R.id.action_areaSelectionFragment_to_dashboard_navigation));
            }
        }
    }

    public AreaSelectionObserver(AreaSelectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
