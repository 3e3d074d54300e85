/*
 * One View.OnClickListener class serves twenty different click targets. Each constructor stores
 * its host object in target together with a fixed kind from 0 to 19. onClick switches on kind,
 * casts target back to that host's type and runs that host's click behaviour. The behaviours range
 * from visibility toggles and NavController navigation to form checks that set TextInputLayout
 * errors before writing to a view model. Both fields are final, so a handler's pairing never
 * changes after construction, and kind must match target's class or the cast in onClick throws
 * ClassCastException.
 */
package app.ui.click;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.auth0.android.lock.PasswordlessLockActivity;
import com.auth0.android.lock.views.ImageCheckbox;
import com.auth0.android.lock.views.ModeSelectionView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import back.BackFragment;
import dialogs.AlertBuilder;
import app.util.AndroidUtilsKt;
import observer.DelegateConfirmListener;
import app.observer.DialogConfirmListener;
import app.observer.ProgressFragment;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import views.LinkView;

import maintenance.ActionDocumentMaintenanceFragmentToPhotoListFragment;
import maintenance.CancelMaintenanceDialog;

import onboarding.ContractFragment;
import onboarding.ProjectInfoPageFragment;
import onboarding.MaintenanceInfoFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.Address;
import sk.eltanor.mobile.zuch.data.model.User;
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest;
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog;
import sk.eltanor.mobile.zuch.data.model.maintenance.PhotoType;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.DocumentMaintenanceFragment;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceDelegateFragment;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceInProgressFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.AreaSelectionFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.BillingInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PersonalInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PhoneNumberErrorFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PhoneNumberFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.UserBlockedFragment;
import sk.eltanor.mobile.zuch.ui.widget.PasscodeEditText;
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick. It is set only by the constructors, so it is always
     * one of 0 to 19.
     */
    public final int kind;
    /**
     * The host whose click behaviour runs. onClick casts it to the type that belongs to kind.
     */
    public final Object target;

    /**
     * Each constructor pairs one host type with its own kind. Adding a host needs a new
     * constructor, an unused kind and a matching case; otherwise the click falls to default and
     * the PasscodeEditText cast throws.
     */
    public ClickHandler(PasswordlessLockActivity activity) {
        kind = 0;
        target = activity;
    }

    public ClickHandler(ImageCheckbox imageCheckbox) {
        kind = 1;
        target = imageCheckbox;
    }

    public ClickHandler(ModeSelectionView modeSelector) {
        kind = 2;
        target = modeSelector;
    }

    public ClickHandler(LinkView linkView) {
        kind = 3;
        target = linkView;
    }

    public ClickHandler(BackFragment backFragment) {
        kind = 4;
        target = backFragment;
    }

    public ClickHandler(ProgressFragment progressFragment) {
        kind = 5;
        target = progressFragment;
    }

    public ClickHandler(CancelMaintenanceDialog cancelMaintenanceDialog) {
        kind = 6;
        target = cancelMaintenanceDialog;
    }

    public ClickHandler(DocumentMaintenanceFragment maintenanceFragment) {
        kind = 7;
        target = maintenanceFragment;
    }

    public ClickHandler(MaintenanceDelegateFragment maintenanceDelegateFragment) {
        kind = 8;
        target = maintenanceDelegateFragment;
    }

    public ClickHandler(MaintenanceInProgressFragment maintenanceInProgressFragment) {
        kind = 9;
        target = maintenanceInProgressFragment;
    }

    public ClickHandler(AreaSelectionFragment areaSelectionFragment) {
        kind = 10;
        target = areaSelectionFragment;
    }

    public ClickHandler(BillingInfoFragment billingInfoFragment) {
        kind = 11;
        target = billingInfoFragment;
    }

    public ClickHandler(ContractFragment contractFragment) {
        kind = 12;
        target = contractFragment;
    }

    public ClickHandler(MaintenanceInfoFragment maintenanceInfoFragment) {
        kind = 13;
        target = maintenanceInfoFragment;
    }

    public ClickHandler(PersonalInfoFragment personalInfoFragment) {
        kind = 14;
        target = personalInfoFragment;
    }

    public ClickHandler(PhoneNumberErrorFragment phoneNumberErrorFragment) {
        kind = 15;
        target = phoneNumberErrorFragment;
    }

    public ClickHandler(PhoneNumberFragment phoneNumberFragment) {
        kind = 16;
        target = phoneNumberFragment;
    }

    public ClickHandler(ProjectInfoPageFragment infoLinkFragment) {
        kind = 17;
        target = infoLinkFragment;
    }

    public ClickHandler(UserBlockedFragment userBlockedFragment) {
        kind = 18;
        target = userBlockedFragment;
    }

    public ClickHandler(PasscodeEditText passcodeEditText) {
        kind = 19;
        target = passcodeEditText;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 to 18 have their own cases. Only kind 19 reaches default.
        switch (kind) {
            case 0: {
                PasswordlessLockActivity host;
        host = (PasswordlessLockActivity) target;

                // lockView is made VISIBLE and the success cover GONE, so the cover is removed from
                // layout.
                host.lockView.setVisibility(View.VISIBLE);
                host.passwordlessSuccessCover.setVisibility(View.GONE);
                break;
            }
            case 1: {
                ImageCheckbox host;
        host = (ImageCheckbox) target;

                // Flips the checkbox's own checked state; the clicked view is not used.
                host.toggle();
                break;
            }
            case 2: {
                ModeSelectionView host;
        host = (ModeSelectionView) target;

                // Always selects mode 0, whichever view was clicked.
                host.setSelectedMode(0);
                break;
            }
            case 3: {
                LinkView host;
        host = (LinkView) target;

                // Opens the support URL from the view's options with ACTION_VIEW. startActivity
                // throws ActivityNotFoundException if no installed app can handle the URI.
                host.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(host.options.supportURL)));
                break;
            }
            case 4: {
                BackFragment host;
        host = (BackFragment) target;

        // Fails at once if target was null, before any field of the host is read.
        Intrinsics.checkNotNullParameter(host, "this$0");

        host.dispatcher.onBackPressed();
                break;
            }
            case 5: {
                ProgressFragment host;
        host = (ProgressFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // findNavController throws IllegalStateException when the fragment is not inside a
        // NavHostFragment; unlike case 10, nothing here catches it.
        NavHostFragment.findNavController(host).navigateUp();
                break;
            }
            case 6: {
                CancelMaintenanceDialog host;
        host = (CancelMaintenanceDialog) target;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // dismiss runs before navigation so the dialog is dealt with before the controller moves on.
        host.dismiss();
        NavController controller = NavHostFragment.findNavController(host);

        // navigate throws IllegalArgumentException for an action the current destination does not
        // have. The lookup makes the click do nothing after dismissal instead, for example when a
        // second tap arrives after navigation has already moved on.
        NavDestination destination = controller.getCurrentDestination();
        if (destination != null && destination.getAction(R.id.action_mainFragment_to_maintenanceDelegateFragment) != null) {
            controller.navigate(R.id.action_mainFragment_to_maintenanceDelegateFragment, new Bundle(), null, null);
        }
                break;
            }
            case 7: {
                DocumentMaintenanceFragment host;
        host = (DocumentMaintenanceFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // The photo list is always opened for the AFTER photo type from this button.
        PhotoType maintenancePhotoType = PhotoType.AFTER;
        Intrinsics.checkNotNullParameter(maintenancePhotoType, "maintenancePhotoType");

        host.navigateSafely(new ActionDocumentMaintenanceFragmentToPhotoListFragment(maintenancePhotoType));
                    break;
            }
            case 8: {
                MaintenanceDelegateFragment host;
        host = (MaintenanceDelegateFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        View view2 = host.getView();
        // Starts as true and is cleared only when the email field holds something other than
        // whitespace.
        boolean hasError = true;
        Editable text = ((TextInputEditText) (view2 == null ? null : view2.findViewById(R.id.emailInput))).getText();

        // Null text and whitespace-only text such as "   " both count as blank. No format check
        // follows, so "a" is accepted.
        boolean blank = text == null || StringsKt.isBlank(text);

        if (blank) {
            View view3 = host.getView();
            ((TextInputLayout) (view3 == null ? null : view3.findViewById(R.id.email))).setError(host.getString(R.string.error_empty));
        }
        if (!blank) {
            hasError = false;
        }

        // Submit is hidden with INVISIBLE rather than GONE so the layout keeps its space while
        // the progress bar shows; the confirm dialog then decides whether delegation goes ahead.
        if (!hasError) {
            View view4 = host.getView();
            View progressView = view4 == null ? null : view4.findViewById(R.id.progress);
            Intrinsics.checkNotNullExpressionValue(progressView, "progress");
            progressView.setVisibility(View.VISIBLE);
            View view5 = host.getView();
            View submitView = view5 != null ? view5.findViewById(R.id.submitButton) : null;
            Intrinsics.checkNotNullExpressionValue(submitView, "submitButton");
            submitView.setVisibility(View.INVISIBLE);
            host.hideKeyboard();
            FragmentActivity activityHost = host.requireActivity();
            String confirmSubtitle = host.getString(R.string.delegation_confirm_subtitle);
            Intrinsics.checkNotNullExpressionValue(confirmSubtitle, "getString(R.string.delegation_confirm_subtitle)");
            // Positive button uses DelegateConfirmListener and negative uses
            // DialogConfirmListener, both bound to the same fragment.
            AlertBuilder.create(activityHost, R.string.delegation_confirm_title, confirmSubtitle, R.string.delegate_item_title, new DelegateConfirmListener(host), R.string.button_cancel, new DialogConfirmListener(host)).show();
        }
                break;
            }
            case 9: {
                MaintenanceInProgressFragment host;
        host = (MaintenanceInProgressFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        View view2 = host.getView();
        View mapProgress;
        View mapButton = view2 == null ? null : view2.findViewById(R.id.mapButton);
        Intrinsics.checkNotNullExpressionValue(mapButton, "mapButton");

        // The map button is hidden and its progress indicator shown before loading starts, so a
        // second tap cannot start another load.
        mapButton.setVisibility(View.INVISIBLE);
        View view3 = host.getView();

        mapProgress = view3 == null ? null : view3.findViewById(R.id.mapProgress);
        Intrinsics.checkNotNullExpressionValue(mapProgress, "mapProgress");
        mapProgress.setVisibility(View.VISIBLE);
        // Segment source priority: the delegated request first, then the maintenance log, then
        // ensureSegment. For example, a delegated segment id of 42 is loaded as "42". A present
        // request or log whose segment id is null fails the checkNotNull.
        if (host.getViewModel().getDelegatedRequest().getValue() != null) {
            MaintenanceViewModel maintenanceViewModel = host.getViewModel();
            DelegatedMaintenanceRequest request = host.getViewModel().getDelegatedRequest().getValue();
            Intrinsics.checkNotNull(request);
            // The delegated request holds an Integer id, which is turned into its decimal string
            // because loadSectionGeometry takes a String.
            Integer segmentId = request.getSegmentId();
            Intrinsics.checkNotNull(segmentId);
            maintenanceViewModel.loadSectionGeometry(String.valueOf(segmentId.intValue()));
        } else if (host.getViewModel().getMaintenanceLog().getValue() != null) {
            MaintenanceViewModel maintenanceViewModel = host.getViewModel();
            MaintenanceLog maintenanceLog = host.getViewModel().getMaintenanceLog().getValue();
            Intrinsics.checkNotNull(maintenanceLog);
            String segmentId = maintenanceLog.getSegmentId();
            Intrinsics.checkNotNull(segmentId);
            maintenanceViewModel.loadSectionGeometry(segmentId);
        } else {
            host.getViewModel().ensureSegment();
        }
                break;
            }
            case 10: {
                AreaSelectionFragment host;
        host = (AreaSelectionFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        // One pair ties the street view to the transition name "streetSelection". If the view is
        // missing, the map key is null.
        Pair<View, String>[] pairs = new Pair[1];
        View view2 = host.getView();
        pairs[0] = new Pair<>(view2 == null ? null : view2.findViewById(R.id.street), "streetSelection");

        // LinkedHashMap keeps the pairs in insertion order for addSharedElements.
        Map hashMap = new LinkedHashMap();

        for (int i = 0; i < 1; i++) {
            Pair pair = pairs[i];
            hashMap.put(pair.getFirst(), pair.getSecond());
        }

        // shared element extras for the transition to the street selection
        FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(hashMap).build();

        // A fragment outside a NavHostFragment makes findNavController throw
        // IllegalStateException. It is caught, so the click then does nothing.
        NavController controller = null;
        try {
            controller = NavHostFragment.findNavController(host);
        } catch (IllegalStateException unused) {
            controller = null;
        }
        if (controller != null) {
            NavDestination destination = controller.getCurrentDestination();
            // Navigation happens only when the current destination owns this action, avoiding the
            // IllegalArgumentException navigate would raise.
            if (destination != null && destination.getAction(R.id.action_areaSelectionFragment_to_streetSelectionFragment) != null) {
                    controller.navigate(R.id.action_areaSelectionFragment_to_streetSelectionFragment, new Bundle(), null, extras);
                }
        }

                break;
            }
            case 11: {
                BillingInfoFragment host;
        host = (BillingInfoFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        // Each failing check sets its own error and clears ok without returning early, so every
        // invalid field is marked in a single click.
        boolean ok = true;
        View root = host.getView();
        // sameAddress is true when the correspondence address matches the permanent one, which skips
        // the address field checks.
        boolean sameAddress = ((MaterialCheckBox) (root == null ? null : root.findViewById(R.id.checkBoxSameAddress))).isChecked();
        View view2 = host.getView();
        View editText = view2 == null ? null : view2.findViewById(R.id.ibanInput);
        Editable text = ((TextInputEditText) editText).getText();

        // Null or whitespace-only IBAN input gets the empty-field error and skips the format
        // check.
        boolean blank = text == null || StringsKt.isBlank(text);

        View view3;
        if (blank) {
            view3 = host.getView();
            ((TextInputLayout) (view3 == null ? null : view3.findViewById(R.id.iban))).setError(host.getString(R.string.error_empty));
            ok = false;
        } else {
            view3 = host.getView();
            // Spaces are removed first, so input typed in groups of four checks the same as
            // unbroken input. Other separators are kept and later fail the character check.
            String input = String.valueOf(((TextInputEditText) (view3 == null ? null : view3.findViewById(R.id.ibanInput))).getText()).replace(" ", "");
            boolean valid;
            // Any length other than 24 after removing spaces is rejected without running the
            // checksum.
            if (input.length() != 24) {
                valid = false;
            } else {
                // IBAN check: move the first four characters to the end and compute mod 97
                String tail = input.substring(4);
                Intrinsics.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                String head = input.substring(0,4);
                Intrinsics.checkNotNullExpressionValue(head, "this as java.lang.String…ing(startIndex, endIndex)");
                String rearranged = Intrinsics.stringPlus(tail , head);
                long checksum = 0;

                int index = 0;
                boolean badChar = false;

            loop1:
                while (true){
                    if (!(index < rearranged.length())) {
                        break loop1;
                    }

                    int next = index + 1;
                    char charAt = rearranged.charAt(index);
                    index = next;

                    // Character.getNumericValue maps '0'–'9' to 0–9 and the letters A–Z in either
                    // case to 10–35. Other characters give -1, -2 or values outside 0–35, which
                    // end the loop as invalid.
                    int numericValue = Character.getNumericValue(charAt);

                    if (0 <= numericValue && numericValue < 36) {

                        // A digit appends one decimal place and a letter (10–35) appends two. For
                        // example, a checksum of 12 followed by 'B' (11) gives 12*100+11 = 1211,
                        // and then '5' gives 12115.
                        checksum = (checksum * (numericValue <= 9 ? 10 : 100)) + numericValue;

                        // Reducing early leaves the final remainder mod 97 unchanged, because (a
                        // mod 97)*k+v ≡ a*k+v. It keeps checksum at or below 999,999,999 before
                        // the next step, whose largest result, about 10^11+35, still fits in a
                        // long.
                        if (checksum > 999999999) {
                            checksum %= 97;
                        }
                    } else {
                        badChar = true;
                        break loop1;
                    }
                }
                // Valid only when every character mapped and the remainder is 1, the ISO 13616
                // mod-97 rule.
                valid = !badChar && checksum % 97 == 1;

            }
            if (!valid)
            {
                View view5 = host.getView();
                ((TextInputLayout) (view5 == null ? null : view5.findViewById(R.id.iban))).setError(host.getString(R.string.iban_not_valid));
                ok = false;
            }
        }
        // With the checkbox ticked, the four address fields are not checked at all. Otherwise each
        // empty field gets its own error.
        if (!sameAddress) {
            View view5 = host.getView();
            Editable streetText = ((TextInputEditText) (view5 == null ? null : view5.findViewById(R.id.streetInput))).getText();
            boolean streetBlank = streetText == null || StringsKt.isBlank(streetText);
            if (streetBlank) {
                View view6 = host.getView();
                ((TextInputLayout) (view6 == null ? null : view6.findViewById(R.id.street))).setError(host.getString(R.string.error_empty));
                ok = false;
            }
            View view7 = host.getView();
            Editable numberText = ((TextInputEditText) (view7 == null ? null : view7.findViewById(R.id.numberInput))).getText();

            boolean numberBlank = numberText == null || StringsKt.isBlank(numberText);

            if (numberBlank) {
                View view9 = host.getView();
                ((TextInputLayout) (view9 == null ? null : view9.findViewById(R.id.number))).setError(host.getString(R.string.error_empty));
                ok = false;
            }
            View view7_2 = host.getView();
            Editable cityText = ((TextInputEditText) (view7_2 == null ? null : view7_2.findViewById(R.id.cityInput))).getText();

            boolean cityBlank = cityText == null || StringsKt.isBlank(cityText);

            if (cityBlank) {
                View view9 = host.getView();
                ((TextInputLayout) (view9 == null ? null : view9.findViewById(R.id.city))).setError(host.getString(R.string.error_empty));
                ok = false;
            }
            View view7_3 = host.getView();
            Editable postalCodeText = ((TextInputEditText) (view7_3 == null ? null : view7_3.findViewById(R.id.postalCodeInput))).getText();

            boolean postalCodeBlank = postalCodeText == null || StringsKt.isBlank(postalCodeText);

            if (postalCodeBlank) {
                View view9 = host.getView();
                ((TextInputLayout) (view9 == null ? null : view9.findViewById(R.id.postalCode))).setError(host.getString(R.string.error_empty));
                ok = false;
            }

        }
        // Runs only when every check passed. The IBAN and address are read again from the views,
        // not from the values checked above.
        if (ok) {
            OnboardingViewModel onboardingViewModel = host.getViewModel();

            View view10 = host.getView();
            // Stored without spaces and upper-cased, so "ab 12" is saved as "AB12". The checksum
            // above already accepted lowercase letters.
            String iban = String.valueOf(((TextInputEditText) (view10 == null ? null : view10.findViewById(R.id.ibanInput))).getText()).replace(" ", "").toUpperCase();
            Intrinsics.checkNotNullExpressionValue(iban, "this as java.lang.String).toUpperCase()");
            View view11 = host.getView();

            Address address;

            // The checkbox is read again here, and this second read decides between a null address
            // and a built one.
            boolean isChecked = ((MaterialCheckBox) (view11 == null ? null : view11.findViewById(R.id.checkBoxSameAddress))).isChecked();

            if (isChecked)
                address = null;
            else {
                View view12 = host.getView();
                // Only the street goes through the constructor. Number, city and postal code are
                // set afterwards from their own fields.
                address = new Address(String.valueOf(((TextInputEditText) (view12 == null ? null : view12.findViewById(R.id.streetInput))).getText()), null, null, null, null);
                View view13 = host.getView();
                address.setNumber(String.valueOf(((TextInputEditText) (view13 == null ? null : view13.findViewById(R.id.numberInput))).getText()));
                View view14 = host.getView();
                address.setCity(String.valueOf(((TextInputEditText) (view14 == null ? null : view14.findViewById(R.id.cityInput))).getText()));
                View view15 = host.getView();
                address.setPostalCode(String.valueOf(((TextInputEditText) (view15 == null ? null : view15.findViewById(R.id.postalCodeInput))).getText()));
            }

            // Each write re-reads currentUser and throws if the repository holds no user. Nothing
            // is written until all checks have passed.
            User user = onboardingViewModel.getRepository().currentUser;
            Intrinsics.checkNotNull(user);
            user.setIban(iban);
            user = onboardingViewModel.getRepository().currentUser;
            Intrinsics.checkNotNull(user);
            user.setCorrespondenceAddress(address);
            user = onboardingViewModel.getRepository().currentUser;
            Intrinsics.checkNotNull(user);
            // Set to TRUE when the address is null and to null otherwise, never FALSE.
            user.setCorrespondenceAddressSame(address == null ? Boolean.TRUE : null );
            // Summary is reached only from the ok branch, so any field error keeps the user on
            // this screen.
            host.navigateSafely(new ActionOnlyNavDirections(R.id.action_billingInfoFragment_to_summaryFragment));
        }
                break;
            }
            case 12: {
                ContractFragment host;
        host = (ContractFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        // Set before the permission check, so the flag is raised both when loading starts now and
        // when it waits for the request result.
        host.pendingDownload = true;
        // Unless checkSelfPermission reports it granted, a request with code 1 is made and
        // loading waits for the result.
        boolean permission = ContextCompat.checkSelfPermission(host.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        // Request code 1 is how the permission result is matched to this request.
        if (!permission) {
            host.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        if (permission) {
            host.getViewModel().loadUser();
        }
                break;
            }
            case 13: {
                MaintenanceInfoFragment host;
        host = (MaintenanceInfoFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // Opens a fixed web page through ACTION_VIEW, the same as case 17. startActivity throws if
        // no app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://city-portal.example"));
        host.startActivity(intent);
                break;
            }
            case 14: {
                PersonalInfoFragment host;
        host = (PersonalInfoFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        // The click only opens the date picker; the chosen date is handled by
        // PersonalInfoFragment.
        host.showDatePicker();
                break;
            }
            case 15: {
                PhoneNumberErrorFragment host;
        host = (PhoneNumberErrorFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        // Goes back one destination, with the same missing-NavHostFragment exception as case 5.
        NavHostFragment.findNavController(host).navigateUp();
                break;
            }
            case 16: {
                PhoneNumberFragment host;
        host = (PhoneNumberFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        View view2 = host.getView();
        View root;
        // Accepted numbers start with this prefix or with "0". The text is passed on unchanged,
        // with no length check.
        String prefix = "+421";

        String num = String.valueOf(((TextInputEditText) (view2 == null ? null : view2.findViewById(R.id.phoneNumberInput))).getText());

        String phone = num;

        // For example, "0123" and "+421 123" are sent, "123" gets the invalid-number error and ""
        // or "   " gets the empty error.
        if (phone.startsWith(prefix) || phone.startsWith("0")) {
            root = host.getView();
            ((ProgressBar) (root == null ? null : root.findViewById(R.id.progress))).setVisibility(View.VISIBLE);
            root = host.getView();
            ((MaterialButton) (root == null ? null : root.findViewById(R.id.submitButton))).setVisibility(View.INVISIBLE);
            host.getViewModel().sendVerificationCode(phone);
            // Leaves the switch so that neither error below is set on an accepted number.
            break;
        }
        if (StringsKt.isBlank(phone)) {
            root = host.getView();
            ((TextInputLayout) (root == null ? null : root.findViewById(R.id.phoneNumber))).setError(host.getString(R.string.error_empty));
        } else {
            root = host.getView();
            ((TextInputLayout) (root == null ? null : root.findViewById(R.id.phoneNumber))).setError(host.getString(R.string.phone_number_invalid));
        }
                break;
            }
            case 17: {
                // Declared as Fragment because only startActivity is used, although target must
                // still be a ProjectInfoPageFragment for the cast.
                Fragment host;
        host = (ProjectInfoPageFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://city-portal.example"));
        host.startActivity(intent);
                break;
            }
            case 18: {
                UserBlockedFragment host;
        host = (UserBlockedFragment) target;

        Intrinsics.checkNotNullParameter(host, "this$0");
        // Sending the feedback email is left entirely to AndroidUtilsKt.sendFeedbackEmail with the
        // fragment.
        AndroidUtilsKt.sendFeedbackEmail(host);
                break;
            }
            default: {
                PasscodeEditText host;
        host = (PasscodeEditText) target;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // keep the cursor at the end of the entered code
        Editable code = host.getText();
        // getText must not be null here, or checkNotNull throws before the selection is set.
        Intrinsics.checkNotNull(code);
        host.setSelection(code.length());
        // After the cursor moves, the same click is forwarded to the view's own clickListener when
        // one is set.
        View.OnClickListener listener = host.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
                break;
            }
        }
    }
}
