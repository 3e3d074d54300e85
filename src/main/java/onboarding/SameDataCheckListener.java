/*
 * Reacts to the "same data as ID" checkbox. It stores the checkbox state in the fragment's view
 * model and, when the box is checked, sets the checkbox text color to black.
 */
package onboarding;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PersonalInfoFragment;

public final class SameDataCheckListener implements CompoundButton.OnCheckedChangeListener {
        public final PersonalInfoFragment fragment;

        public SameDataCheckListener(PersonalInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            PersonalInfoFragment personalInfoFragment = this.fragment;
            int initialValue = PersonalInfoFragment.INITIAL_VALUE;
            // Unchecking leaves the text color unchanged.
            if (isChecked) {
                View view = personalInfoFragment.getView();
                ((MaterialCheckBox) (view == null ? null : view.findViewById(R.id.checkBoxSameDataAsId))).setTextColor(personalInfoFragment.getResources().getColor(R.color.black));
            }
            // The flag is written on every change, whether the box was checked or unchecked.
            personalInfoFragment.getViewModel().sameDataAsId = isChecked;
        }
    }
