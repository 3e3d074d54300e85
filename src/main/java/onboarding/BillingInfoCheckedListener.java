/*
 * Passes the new checked state of a compound button straight to the billing-info fragment, which
 * switches its same-address handling on or off.
 */
package onboarding;

import android.widget.CompoundButton;

import sk.eltanor.mobile.zuch.ui.fragment.onboarding.BillingInfoFragment;

public final class BillingInfoCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final BillingInfoFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        BillingInfoFragment fragment = this.fragment;
        int i = BillingInfoFragment.requestCode;
        // The button argument is not used; only isChecked matters.
        fragment.toggleSameAddress(isChecked);
    }

    public BillingInfoCheckedListener(BillingInfoFragment fragment) {
        this.fragment = fragment;
    }
}
