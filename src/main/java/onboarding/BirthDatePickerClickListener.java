/*
 * Handles the positive button of a birth-date dialog. It reads the day, month and year from the
 * date picker and writes them as one day.month.year string into the fragment's birth-date field.
 * Then it dismisses the dialog and clears the fragment's reference to it.
 */
package onboarding;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PersonalInfoFragment;

public final class BirthDatePickerClickListener implements DialogInterface.OnClickListener {
        public final DatePicker datePicker;
        public final PersonalInfoFragment fragment;

        public BirthDatePickerClickListener(DatePicker datePicker, PersonalInfoFragment personalInfoFragment) {
            this.datePicker = datePicker;
            this.fragment = personalInfoFragment;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int which) {
            DatePicker datePicker = this.datePicker;
            PersonalInfoFragment personalInfoFragment = this.fragment;
            int initialValue = PersonalInfoFragment.INITIAL_VALUE;
            // Clearing focus first applies any value still being edited in the picker's fields
            // before the getters below read it.
            datePicker.clearFocus();
            StringBuilder sb = new StringBuilder();
            sb.append(datePicker.getDayOfMonth());
            sb.append('.');
            // getMonth is zero-based, so 1 is added: 5 March 2001 gives "5.3.2001", with no zero
            // padding.
            sb.append(datePicker.getMonth() + 1);
            sb.append('.');
            sb.append(datePicker.getYear());
            String date = sb.toString();
            View view = personalInfoFragment.getView();
            ((TextInputEditText) (view == null ? null : view.findViewById(R.id.birthDateInput))).setText(date);
            dialogInterface.dismiss();
            // The fragment no longer holds a reference to the dismissed dialog.
            personalInfoFragment.datePickerDialog = null;
        }
    }
