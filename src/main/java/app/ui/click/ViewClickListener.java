/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores its
 * argument in target and fixes an int kind, and onClick switches on kind to run that screen's
 * action. The actions cover a passwordless login view, maintenance reporting, material requests
 * and onboarding forms. Most cases read widgets from the host fragment's current view and validate
 * text input. They then navigate with the Navigation component, show a dialog or toast, or hand a
 * task and a result handler to the screen's Repository through call. Both fields are final, so one
 * listener instance always runs the same action.
 */
package app.ui.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.auth0.android.lock.PasswordlessLockActivity;
import com.auth0.android.lock.events.FetchApplicationEvent;
import com.auth0.android.lock.internal.configuration.Configuration;
import com.auth0.android.lock.views.ModeSelectionView;
import com.auth0.android.lock.views.PasswordlessLockView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.geojson.Feature;

import dialogs.AlertBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import maintenance.ActionDocumentMaintenanceFragmentToPhotoListFragment;
import maintenance.CancelMaintenanceDialog;

import app.observer.BaseFragment;
import observer.DialogButtonListener;
import app.observer.DialogConfirmListener;
import app.observer.ProfileBaseFragment;

import onboarding.AreaSelectionDismissListener;
import onboarding.ContractSummaryFragment;
import onboarding.MaintenanceInfoFragment;

import app.repository.OnResultRefreshLambda;
import app.repository.OnErrorLambda;
import app.repository.AddressLookupTask;
import app.repository.LoadingResultHandler;
import app.repository.StartMaintenanceAction;
import app.repository.Repository;
import app.repository.StartMaintenanceRetryAction;
import app.repository.SubmitReasonCallback;
import app.repository.SubmitReasonTask;

import retry.RetryFragment;

import app.util.AndroidUtilsKt;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.Address;
import sk.eltanor.mobile.zuch.data.model.User;
import sk.eltanor.mobile.zuch.data.model.maintenance.PhotoType;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.DocumentMaintenanceFragment;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceDelegateFragment;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceRejectedFragment;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.PhotoListFragment;
import sk.eltanor.mobile.zuch.ui.fragment.materialorder.RequestMaterialSummaryFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.AreaSelectionFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PersonalInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PhoneNumberErrorFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PhoneNumberFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.RegistrationCompleteContractFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.SummaryFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.UnverifiedEmailFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.VerificationCodeFragment;
import sk.eltanor.mobile.zuch.viewmodel.BaseViewModel;
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel;

import w1.q_2;

// Click listener shared by several screens; kind selects which target action runs.
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Picks the switch case in onClick. Only the constructors set it, each writing a fixed value
     * from 0 to 21.
     */
    public final int kind;
    /**
     * The object the chosen case acts on. It is typed as Object so one field serves every
     * overload, and each case casts it back to the type its constructor took. For fragment
     * targets, onClick also uses it as the host whose view is searched for widgets.
     */
    public final Object target;

    /**
     * Runs as an ordinary click callback on the main thread and returns after the single case for
     * kind. Nothing carries over between clicks except what a case writes into the target, its
     * view model or its repository.
     */
    @Override
    public final void onClick(View view) {
        // The value of kind is fixed by the constructor overload used, and each case casts target
        // to the type that overload takes, so kind and target must stay paired; a mismatched pair
        // fails with ClassCastException at click time. Kinds 0 to 20 are matched explicitly and
        // 21, the VerificationCodeFragment kind, falls through to default, so any new kind must
        // get its own case before default or it will be treated as a verification click.
        // The screen whose view the cases look their views up in.
        Fragment host = this.target instanceof Fragment ? (Fragment) this.target : null;
        // Every case ends in return, so no case falls through into the next one.
        switch (this.kind) {
            case 0: {
                // Kind 0 builds a new passwordless login view and swaps it in, rather than
                // resetting the existing one.
                PasswordlessLockActivity activity = (PasswordlessLockActivity) this.target;
                // The resend button is hidden before the old view is taken out.
                activity.resendButton.setVisibility(View.GONE);
                // The old view leaves rootView before its replacement is added, so the two are
                // never children of the container at the same time.
                activity.rootView.removeView(activity.lockView);
                // The lockView field is reassigned in this same statement. The configure call, the
                // addView below and any later read of activity.lockView therefore all see the new
                // instance. The new view is built on the activity's own lockBus and theme.
                PasswordlessLockView lockView = activity.lockView = new PasswordlessLockView(activity, activity.lockBus, activity.options.theme);
                Configuration configuration = activity.configuration;
                // A configuration the activity already holds is applied to the new view straight
                // away, and recent passwordless data is reloaded with false. With no configuration
                // yet, a FetchApplicationEvent is posted on lockBus instead, and the new view is
                // left unconfigured in this method.
                if (configuration != null) {
                    lockView.configure(configuration);
                    activity.reloadRecentPasswordlessData(false);
                } else {
                    activity.lockBus.post(new FetchApplicationEvent());
                }
                // The new view is added with MATCH_PARENT for both width and height, so it fills
                // its container.
                activity.rootView.addView(activity.lockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The success cover is hidden only after the new view is in the hierarchy.
                activity.passwordlessSuccessCover.setVisibility(View.GONE);
                return;
            }
            case 1: {
                w1.g_2 panel = (w1.g_2) this.target;
                panel.m(null);
                return;
            }
            case 2:
                ((w1.g_2) ((q_2) this.target).n).i(true);
                return;
            case 3: {
                ModeSelectionView modeSelector = (ModeSelectionView) this.target;
                // The mode passed is always the constant 1, whatever mode is current, so repeated
                // clicks leave that same mode selected.
                modeSelector.setSelectedMode(1);
                return;
            }
            case 4: {
                RetryFragment retryFragment = (RetryFragment) this.target;
                // The retry itself is left to the fragment's presenter, and the listener passes
                // nothing along with it.
                retryFragment.presenter.retry();
                return;
            }
            case 5: {
                ProfileBaseFragment profileFragment = (ProfileBaseFragment) this.target;
                // setupContent is called again on the profile fragment, without any check of its
                // current state.
                profileFragment.setupContent();
                return;
            }
            case 6: {
                CancelMaintenanceDialog cancelDialog = (CancelMaintenanceDialog) this.target;
                int defaultArg = CancelMaintenanceDialog.DEFAULT_ARG;
                // The dialog is dismissed before the navigation lookup. It is dismissed even when
                // the navigation below does not happen.
                cancelDialog.dismiss();
                // The controller is found from the dialog fragment, so the action is checked
                // against whichever destination that controller currently shows.
                NavController navController = NavHostFragment.findNavController(cancelDialog);
                NavDestination destination = navController.getCurrentDestination();
                // only navigate when the current destination offers this action
                if (destination != null && destination.getAction(R.id.action_mainFragment_to_maintenanceRejectedFragment) != null) {
                    Bundle bundle = new Bundle();
                    // The rejected screen receives isCancelBeforeMaintenance as true in its
                    // arguments. The navigate call passes no navigation options and no extras.
                    bundle.putBoolean("isCancelBeforeMaintenance", true);
                    navController.navigate(R.id.action_mainFragment_to_maintenanceRejectedFragment, bundle, null, null);
                }
                return;
            }
            case 7: {
                BaseFragment documentFragment = (DocumentMaintenanceFragment) this.target;
                int initialIndex = DocumentMaintenanceFragment.initialIndex;
                PhotoType before = PhotoType.BEFORE;
                // The photo list is opened with PhotoType.BEFORE as the action's argument, so this
                // button always leads to the before-photo list.
                documentFragment.navigateSafely(new ActionDocumentMaintenanceFragmentToPhotoListFragment(before));
                return;
            }
            case 8: {
                MaintenanceDelegateFragment delegateFragment = (MaintenanceDelegateFragment) this.target;
                int defaultValue = MaintenanceDelegateFragment.defaultValue;
                // navigateUp returns to the previous destination in the back stack without passing
                // any result.
                NavHostFragment.findNavController(delegateFragment).navigateUp();
                return;
            }
            case 9: {
                MaintenanceRejectedFragment rejectedFragment = (MaintenanceRejectedFragment) this.target;
                int startPosition = MaintenanceRejectedFragment.startPosition;
                // The fragment's own validateReason decides. When it returns false, this method
                // changes no view and sends nothing.
                if (rejectedFragment.validateReason()) {
                    View view2 = host.getView();
                    View progress = view2 == null ? null : view2.findViewById(R.id.progress);
                    // The progress view is shown and the submit button removed before the request
                    // starts, so the button cannot be tapped again while the request runs.
                    progress.setVisibility(View.VISIBLE);
                    View view3 = host.getView();
                    View submitButton = view3 == null ? null : view3.findViewById(R.id.submitButton);
                    submitButton.setVisibility(View.GONE);
                    BaseViewModel viewModel = rejectedFragment.getViewModel();
                    View view4 = host.getView();
                    // The text is turned into a String with String.valueOf, so a null Editable
                    // would become the word null rather than an empty string.
                    String reason = String.valueOf(((TextInputEditText) (view4 != null ? view4.findViewById(R.id.reasonInput) : null)).getText());
                    Repository repository = viewModel.getRepository();
                    // The error callback and showError keep their defaults.
                    repository.call(new SubmitReasonTask(repository, reason), new SubmitReasonCallback(repository));
                }
                return;
            }
            case 10: {
                PhotoListFragment photoListFragment = (PhotoListFragment) this.target;
                int defaultIndex = PhotoListFragment.DEFAULT_INDEX;
                View view5 = host.getView();
                View progress = view5 == null ? null : view5.findViewById(R.id.progress);
                // As on the reason screen, progress is made visible before any request is made.
                progress.setVisibility(View.VISIBLE);
                View view6 = host.getView();
                View submitButton = view6 == null ? null : view6.findViewById(R.id.submitButton);
                // Here the submit button is set to INVISIBLE, so it keeps its space in the
                // layout, whereas the reason screen uses GONE.
                submitButton.setVisibility(View.INVISIBLE);
                // The repository comes from the photo list's view model. It holds the delegated
                // request and the user whose segment id are read below.
                Repository repository = photoListFragment.getViewModel().getRepository();
                // a user with a segment and no delegated request takes the segment variant
                boolean useSegment = false;
                // The segment task is chosen only when no delegated request is pending and the
                // user has a segment id. A missing user, a user without a segment, or a delegated
                // request all lead to the delegated start.
                if (repository.delegatedRequest.getValue() == null) {
                    User user = repository.userLiveData.getValue();
                    if ((user == null ? null : user.getSegmentId()) != null) {
                        useSegment = true;
                    }
                }
                // Both start actions go through this one Function1 variable, so a single call line
                // serves either branch.
                Function1 submitAction;
                if (useSegment) {
                    submitAction = new StartMaintenanceRetryAction(repository);
                } else {
                    submitAction = new StartMaintenanceAction(repository);
                }
                // The same LoadingResultHandler receives the result whichever start action was
                // chosen.
                repository.call(submitAction, new LoadingResultHandler(repository));
                return;
            }
            case 11: {
                RequestMaterialSummaryFragment summaryFragment = (RequestMaterialSummaryFragment) this.target;
                int defaultValue = RequestMaterialSummaryFragment.DEFAULT_VALUE;
                // The support email is built from this fragment and the material_delivery_issue
                // string; no field on the screen is read.
                AndroidUtilsKt.sendSupportEmail(summaryFragment, summaryFragment.getString(R.string.material_delivery_issue));
                return;
            }
            case 12: {
                AreaSelectionFragment areaFragment = (AreaSelectionFragment) this.target;
                int requestCode = AreaSelectionFragment.requestCode;
                View view7 = host.getView();
                // Here a null Editable counts as filled. Only a non-null blank text, such as three
                // spaces, marks the street as missing, and the error is set on the street layout
                // rather than on the input.
                Editable streetText = ((TextInputEditText) (view7 == null ? null : view7.findViewById(R.id.streetInput))).getText();
                boolean valid;
                if (streetText != null && StringsKt.isBlank(streetText)) {
                    View view8 = host.getView();
                    ((TextInputLayout) (view8 == null ? null : view8.findViewById(R.id.street))).setError(areaFragment.getString(R.string.error_empty));
                    valid = false;
                } else {
                    valid = true;
                }
                View view9 = host.getView();
                // The number is checked even after the street has failed, so both errors can show
                // at the same time.
                Editable numberText = ((TextInputEditText) (view9 == null ? null : view9.findViewById(R.id.numberInput))).getText();
                // The house number is stored only when the number is not blank, and this happens
                // even if the street check has already failed.
                if (numberText != null && StringsKt.isBlank(numberText)) {
                    View view10 = host.getView();
                    ((TextInputLayout) (view10 == null ? null : view10.findViewById(R.id.number))).setError(areaFragment.getString(R.string.error_empty));
                    valid = false;
                } else {
                    BaseViewModel viewModel = areaFragment.getViewModel();
                    View view11 = host.getView();
                    String number = String.valueOf(((TextInputEditText) (view11 == null ? null : view11.findViewById(R.id.numberInput))).getText());
                    Repository repository = viewModel.getRepository();
                    repository.houseNumber = number;
                }
                // Nothing is sent unless both checks passed. Any error already set stays on its
                // layout.
                if (valid) {
                    // For a grit request, the address is not looked up directly. Instead
                    // a dialog built from street and number joined by a space is shown, for
                    // example "Main 5", and the request is sent only if the user confirms.
                    if (Intrinsics.areEqual(areaFragment.getViewModel().getRepository().isGritRequest().getValue(), Boolean.TRUE)) {
                        Activity activity = areaFragment.requireActivity();
                        String subtitleFormat = areaFragment.getString(R.string.material_dialog_subtitles);
                        Object[] args = new Object[1];
                        StringBuilder builder = new StringBuilder();
                        View view12 = host.getView();
                        TextInputEditText streetInput = (TextInputEditText) (view12 == null ? null : view12.findViewById(R.id.streetInput));
                        StringBuilder streetPart = builder.append(streetInput == null ? (Object) null : (Object) streetInput.getText()).append(' ');
                        View view13 = host.getView();
                        TextInputEditText numberInput = (TextInputEditText) (view13 == null ? null : view13.findViewById(R.id.numberInput));
                        args[0] = streetPart.append(numberInput != null ? (Object) numberInput.getText() : (Object) null).toString();
                        String format = String.format(subtitleFormat, Arrays.copyOf(args, 1));
                        // The send button is handled by a DialogButtonListener bound to this
                        // fragment, and cancel by the shared
                        // AreaSelectionDismissListener.INSTANCE. In this branch the listener
                        // itself starts no lookup and changes no progress view.
                        AlertBuilder.create(activity, R.string.material_dialog_title, format, R.string.material_dialog_send_request, new DialogButtonListener(areaFragment), R.string.button_cancel, AreaSelectionDismissListener.INSTANCE).show();
                    } else {
                        BaseViewModel viewModel = areaFragment.getViewModel();
                        View view14 = host.getView();
                        String street = String.valueOf(((TextInputEditText) (view14 == null ? null : view14.findViewById(R.id.streetInput))).getText());
                        View view15 = host.getView();
                        String number = String.valueOf(((TextInputEditText) (view15 == null ? null : view15.findViewById(R.id.numberInput))).getText());
                        Repository repository = viewModel.getRepository();
                        // houseNumber is written again from the same input just before the lookup,
                        // matching the value already stored during the number check.
                        repository.houseNumber = number;
                        Repository lookupRepository = viewModel.getRepository();
                        // The final false is passed straight to call together with an explicit
                        // error callback, unlike the other submissions, which keep the defaults.
                        lookupRepository.call(new AddressLookupTask(lookupRepository, street, number), new OnResultRefreshLambda(lookupRepository), new OnErrorLambda(lookupRepository), false);
                        View view16 = host.getView();
                        ProgressBar progressBar = (ProgressBar) (view16 != null ? view16.findViewById(R.id.progress) : null);
                        // The progress bar is shown only when the layout has one. This case,
                        // unlike the reason and photo screens, checks it for null.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // The view hidden here is the clicked view passed to onClick, not a
                        // looked-up button, so whatever view carries this listener becomes
                        // INVISIBLE.
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            }
            case 13: {
                MaintenanceInfoFragment infoFragment = (MaintenanceInfoFragment) this.target;
                int requestCode = MaintenanceInfoFragment.requestCode;
                View view15 = host.getView();
                ((ProgressBar) (view15 == null ? null : view15.findViewById(R.id.progress))).setVisibility(View.VISIBLE);
                View view16 = host.getView();
                ((MaterialButton) (view16 != null ? view16.findViewById(R.id.adoptSidewalkBtn) : null)).setVisibility(View.INVISIBLE);
                infoFragment.getViewModel().adoptSidewalk();
                return;
            }
            case 14: {
                ContractSummaryFragment contractFragment = (ContractSummaryFragment) this.target;
                // Only the feedback email is started; nothing on the contract summary screen is
                // read.
                AndroidUtilsKt.sendFeedbackEmail(contractFragment);
                return;
            }
            case 15: {
                PersonalInfoFragment personalFragment = (PersonalInfoFragment) this.target;
                int initialValue = PersonalInfoFragment.INITIAL_VALUE;
                View view16 = host.getView();
                // Seven fields are checked in a fixed order: first name, last name, birth date,
                // street, number, city, postal code. Each empty or blank field gets the
                // error_empty message on its layout, and no check stops the ones after it.
                Editable firstNameText = ((TextInputEditText) (view16 == null ? null : view16.findViewById(R.id.firstNameInput))).getText();
                boolean valid;
                // scrolled makes sure only the first failing field in that order is scrolled into
                // view. For example, with last name and city blank, both get an error, but only
                // the last name input is scrolled to.
                boolean scrolled;
                // Unlike the area screen, this case counts a null Editable as empty.
                if (firstNameText == null || StringsKt.isBlank(firstNameText)) {
                    View view17 = host.getView();
                    ((TextInputLayout) (view17 == null ? null : view17.findViewById(R.id.firstName))).setError(personalFragment.getString(R.string.error_empty));
                    View view18 = host.getView();
                    View firstNameInput = view18 == null ? null : view18.findViewById(R.id.firstNameInput);
                    personalFragment.scrollToView(firstNameInput);
                    valid = false;
                    scrolled = true;
                } else {
                    scrolled = false;
                    valid = true;
                }
                View view19 = host.getView();
                Editable lastNameText = ((TextInputEditText) (view19 == null ? null : view19.findViewById(R.id.lastNameInput))).getText();
                if (lastNameText == null || StringsKt.isBlank(lastNameText)) {
                    View view20 = host.getView();
                    ((TextInputLayout) (view20 == null ? null : view20.findViewById(R.id.lastName))).setError(personalFragment.getString(R.string.error_empty));
                    if (!scrolled) {
                        View view21 = host.getView();
                        View lastNameInput = view21 == null ? null : view21.findViewById(R.id.lastNameInput);
                        personalFragment.scrollToView(lastNameInput);
                        scrolled = true;
                    }
                    valid = false;
                }
                View view22 = host.getView();
                Editable birthDateText = ((TextInputEditText) (view22 == null ? null : view22.findViewById(R.id.birthDateInput))).getText();
                if (birthDateText == null || StringsKt.isBlank(birthDateText)) {
                    View view23 = host.getView();
                    ((TextInputLayout) (view23 == null ? null : view23.findViewById(R.id.birthDate))).setError(personalFragment.getString(R.string.error_empty));
                    if (!scrolled) {
                        View view24 = host.getView();
                        View birthDateInput = view24 == null ? null : view24.findViewById(R.id.birthDateInput);
                        personalFragment.scrollToView(birthDateInput);
                        scrolled = true;
                    }
                    valid = false;
                }
                View view25 = host.getView();
                Editable streetText = ((TextInputEditText) (view25 == null ? null : view25.findViewById(R.id.streetInput))).getText();
                if (streetText == null || StringsKt.isBlank(streetText)) {
                    View view26 = host.getView();
                    ((TextInputLayout) (view26 == null ? null : view26.findViewById(R.id.street))).setError(personalFragment.getString(R.string.error_empty));
                    if (!scrolled) {
                        View view27 = host.getView();
                        View streetInput = view27 == null ? null : view27.findViewById(R.id.streetInput);
                        personalFragment.scrollToView(streetInput);
                        scrolled = true;
                    }
                    valid = false;
                }
                View view28 = host.getView();
                Editable numberText = ((TextInputEditText) (view28 == null ? null : view28.findViewById(R.id.numberInput))).getText();
                if (numberText == null || StringsKt.isBlank(numberText)) {
                    View view29 = host.getView();
                    ((TextInputLayout) (view29 == null ? null : view29.findViewById(R.id.number))).setError(personalFragment.getString(R.string.error_empty));
                    if (!scrolled) {
                        View view30 = host.getView();
                        View numberInput = view30 == null ? null : view30.findViewById(R.id.numberInput);
                        personalFragment.scrollToView(numberInput);
                        scrolled = true;
                    }
                    valid = false;
                }
                View view31 = host.getView();
                Editable cityText = ((TextInputEditText) (view31 == null ? null : view31.findViewById(R.id.cityInput))).getText();
                if (cityText == null || StringsKt.isBlank(cityText)) {
                    View view32 = host.getView();
                    ((TextInputLayout) (view32 == null ? null : view32.findViewById(R.id.city))).setError(personalFragment.getString(R.string.error_empty));
                    if (!scrolled) {
                        View view33 = host.getView();
                        View cityInput = view33 == null ? null : view33.findViewById(R.id.cityInput);
                        personalFragment.scrollToView(cityInput);
                        scrolled = true;
                    }
                    valid = false;
                }
                View view34 = host.getView();
                Editable postalCodeText = ((TextInputEditText) (view34 == null ? null : view34.findViewById(R.id.postalCodeInput))).getText();
                if (postalCodeText == null || StringsKt.isBlank(postalCodeText)) {
                    View view35 = host.getView();
                    ((TextInputLayout) (view35 == null ? null : view35.findViewById(R.id.postalCode))).setError(personalFragment.getString(R.string.error_empty));
                    if (!scrolled) {
                        View view36 = host.getView();
                        View postalCodeInput = view36 == null ? null : view36.findViewById(R.id.postalCodeInput);
                        personalFragment.scrollToView(postalCodeInput);
                    }
                    valid = false;
                }
                // submit starts false and takes the value of valid only when the same-data
                // checkbox is ticked. An unticked box blocks submission even when every field is
                // filled.
                boolean submit = false;
                View view37 = host.getView();
                if (!((MaterialCheckBox) (view37 == null ? null : view37.findViewById(R.id.checkBoxSameDataAsId))).isChecked()) {
                    View view38 = host.getView();
                    ((MaterialCheckBox) (view38 == null ? null : view38.findViewById(R.id.checkBoxSameDataAsId))).setTextColor(AndroidUtilsKt.getColorCompat(personalFragment, R.color.inputError));
                    Activity activity = personalFragment.getActivity();
                    if (activity != null) {
                        Toast.makeText(activity, R.string.id_same_checkbox_confirm, Toast.LENGTH_LONG).show();
                    }
                } else {
                    submit = valid;
                }
                if (submit) {
                    BaseViewModel viewModel = personalFragment.getViewModel();
                    // When the view model already has a current user, that object is updated in
                    // place. Otherwise a new User is filled in. Either way, each field set below
                    // overwrites what it held before.
                    User user = personalFragment.getViewModel().currentUser();
                    if (user == null) {
                        user = new User();
                    }
                    View view39 = host.getView();
                    user.setName(String.valueOf(((TextInputEditText) (view39 == null ? null : view39.findViewById(R.id.firstNameInput))).getText()));
                    View view40 = host.getView();
                    user.setSurname(String.valueOf(((TextInputEditText) (view40 == null ? null : view40.findViewById(R.id.lastNameInput))).getText()));
                    View view41 = host.getView();
                    String birthDate = String.valueOf(((TextInputEditText) (view41 == null ? null : view41.findViewById(R.id.birthDateInput))).getText());
                    Locale locale = Locale.US;
                    // The input is read as dd.MM.yyyy and rewritten as yyyy-MM-dd, so 05.03.1990
                    // becomes 1990-03-05. Locale.US keeps the digits and the pattern fixed
                    // whatever the device locale is.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy", locale);
                    String dateOfBirth = null;
                    try {
                        // SimpleDateFormat is lenient by default, so an out-of-range day rolls
                        // over instead of failing. For example, 31.02.2000 becomes 2000-03-02.
                        Date date = inputFormat.parse(birthDate);
                        Intrinsics.checkNotNull(locale);
                        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
                        Intrinsics.checkNotNull(date);
                        dateOfBirth = isoFormat.format(date);
                    } catch (Exception e) {
                        // an unparseable birth date leaves the date of birth unset
                    }
                    // setDateOfBirth always runs, so when parsing fails a reused user's earlier
                    // date of birth is replaced with null.
                    user.setDateOfBirth(dateOfBirth);
                    // The selected section is held as a GeoJSON feature string, and its zuch_id
                    // property becomes the user's segment id. The value must be a String, or the
                    // cast below throws.
                    Object featureJson = ((OnboardingViewModel) personalFragment.getViewModel()).getSelectedSection().getValue();
                    // Each checkNotNull throws on null. A missing section, a null feature or a
                    // feature without zuch_id therefore ends the click before the user is stored
                    // and before any navigation.
                    Intrinsics.checkNotNull(featureJson);
                    Feature feature = Feature.fromJson((String) featureJson);
                    Intrinsics.checkNotNull(feature);
                    String segmentId = feature.getStringProperty("zuch_id");
                    Intrinsics.checkNotNull(segmentId);
                    user.setSegmentId(segmentId);
                    View view42 = host.getView();
                    String street = String.valueOf(((TextInputEditText) (view42 == null ? null : view42.findViewById(R.id.streetInput))).getText());
                    // Only street is given to the Address constructor, with
                    // null arguments that leave the other constructor fields at their
                    // defaults, and they are then set one by one below.
                    Address address = new Address(street, null, null, null, null);
                    View view43 = host.getView();
                    address.setNumber(String.valueOf(((TextInputEditText) (view43 == null ? null : view43.findViewById(R.id.numberInput))).getText()));
                    View view44 = host.getView();
                    address.setCity(String.valueOf(((TextInputEditText) (view44 == null ? null : view44.findViewById(R.id.cityInput))).getText()));
                    View view45 = host.getView();
                    address.setPostalCode(String.valueOf(((TextInputEditText) (view45 != null ? view45.findViewById(R.id.postalCodeInput) : null)).getText()));
                    user.setAddress(address);
                    // The completed user is placed on the repository before moving on to billing
                    // info. This case sends nothing to a server.
                    viewModel.getRepository().currentUser = user;
                    personalFragment.navigateSafely(new ActionOnlyNavDirections(R.id.action_personalInfoFragment_to_billingInfoFragment));
                }
                return;
            }
            case 16: {
                PhoneNumberErrorFragment phoneErrorFragment = (PhoneNumberErrorFragment) this.target;
                int initialValue = PhoneNumberErrorFragment.INITIAL_VALUE;
                // Starts the same feedback email as the contract summary case, here from the phone
                // number error screen.
                AndroidUtilsKt.sendFeedbackEmail(phoneErrorFragment);
                return;
            }
            case 17: {
                PhoneNumberFragment phoneFragment = (PhoneNumberFragment) this.target;
                int defaultCode = PhoneNumberFragment.defaultCode;
                // Goes back one destination, the same as the maintenance delegate case.
                NavHostFragment.findNavController(phoneFragment).navigateUp();
                return;
            }
            case 18: {
                BaseFragment contractFragment = (RegistrationCompleteContractFragment) this.target;
                int defaultCode = RegistrationCompleteContractFragment.defaultCode;
                // Moves on to the onboarding summary through navigateSafely, using an action that
                // carries no arguments.
                contractFragment.navigateSafely(new ActionOnlyNavDirections(R.id.action_registrationCompleteContractFragment_to_onboardingSummaryFragment));
                return;
            }
            case 19: {
                SummaryFragment summaryFragment = (SummaryFragment) this.target;
                int defaultCode = SummaryFragment.defaultCode;
                // areEqual against Boolean.TRUE counts a null isBanned value as not banned. A
                // banned user gets the banned error instead of the confirmation dialog.
                if (Intrinsics.areEqual(((OnboardingViewModel) summaryFragment.getViewModel()).isBanned().getValue(), Boolean.TRUE)) {
                    summaryFragment.showBannedError();
                } else {
                    Context context = summaryFragment.getContext();
                    // Without a context the click does nothing, because the title view and the
                    // dialog both need one.
                    if (context != null) {
                        Context titleContext = summaryFragment.getContext();
                        // A TextView is used as a custom title so that the quicksand bold font,
                        // colour, size and padding set below apply to the title.
                        TextView textView = new TextView(titleContext);
                        textView.setText(summaryFragment.getString(R.string.confirmation_title));
                        int[] paddingAttrs = {R.attr.dialogPreferredPadding};
                        // The padding is read from dialogPreferredPadding; -1 is returned if the
                        // attribute is missing. The TypedArray is recycled once read.
                        TypedArray styledAttrs = context.obtainStyledAttributes(new TypedValue().data, paddingAttrs);
                        int dimensionPixelSize = styledAttrs.getDimensionPixelSize(0, -1);
                        styledAttrs.recycle();
                        textView.setTextColor(AndroidUtilsKt.getColorCompat(summaryFragment, R.color.material_on_surface_emphasis_high_type));
                        textView.setTypeface(ResourcesCompat.getFont(context, R.font.quicksand), Typeface.BOLD);
                        // In COMPLEX_UNIT_SP the 16 size scales with the user's font
                        // settings.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                        // All four sides get the same dialog padding value.
                        textView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                        Activity activity = summaryFragment.requireActivity();
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
                        dialogBuilder.setCustomTitle(textView);
                        dialogBuilder.setMessage(R.string.confirmation_desc);
                        // Setting cancelable to false on the builder is used to keep the confirmation from
                        // being dismissed without choosing submit or postpone.
                        dialogBuilder.setCancelable(false);
                        // Submit is handled by a DialogConfirmListener and postpone by a
                        // DialogButtonListener, both bound to this fragment. After show, this
                        // method does nothing more.
                        dialogBuilder.setPositiveButton(R.string.submit, new DialogConfirmListener(summaryFragment));
                        dialogBuilder.setNegativeButton(R.string.postpone, new DialogButtonListener(summaryFragment));
                        dialogBuilder.show();
                    }
                }
                return;
            }
            case 20: {
                UnverifiedEmailFragment emailFragment = (UnverifiedEmailFragment) this.target;
                int defaultState = UnverifiedEmailFragment.DEFAULT_STATE;
                // Nothing happens when the fragment is not attached to an activity.
                Activity activity = emailFragment.getActivity();
                if (activity != null) {
                    try {
                        // MAIN together with the APP_EMAIL category asks the system to launch an
                        // email app's main screen. No address or text is passed to it.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        // With FLAG_ACTIVITY_NEW_TASK the email app opens in its own
                        // task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory("android.intent.category.APP_EMAIL");
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        String title = emailFragment.getString(R.string.error_has_occured_title);
                        String message = emailFragment.getString(R.string.error_no_email_app);
                        emailFragment.showAlertDialog(title, message);
                    }
                }
                return;
            }
            default: {
                // Reached for kind 21 and any other unmatched value. It asks the view model to
                // send a code to the phone number in the fragment's verification arguments, so
                // each click requests another code.
                VerificationCodeFragment verificationFragment = (VerificationCodeFragment) this.target;
                int defaultState = VerificationCodeFragment.DEFAULT_STATE;
                verificationFragment.getViewModel().sendVerificationCode(verificationFragment.getVerificationArgs().getPhoneNumber());
                return;
            }
        }
    }

    /**
     * Each overload pairs one target type with one kind. The values do not follow declaration
     * order; this overload sets 4, the retry case.
     */
    public ViewClickListener(RetryFragment target) {
        kind = 4;
        this.target = target;
    }

    public ViewClickListener(ProfileBaseFragment target) {
        kind = 5;
        this.target = target;
    }

    /**
     * Kind 0 takes the login activity. It is not a Fragment, so host is null for this kind and its
     * case never reads host.
     */
    public ViewClickListener(PasswordlessLockActivity target) {
        kind = 0;
        this.target = target;
    }

    public ViewClickListener(CancelMaintenanceDialog target) {
        kind = 6;
        this.target = target;
    }

    public ViewClickListener(MaintenanceInfoFragment target) {
        kind = 13;
        this.target = target;
    }

    public ViewClickListener(ContractSummaryFragment target) {
        kind = 14;
        this.target = target;
    }

    public ViewClickListener(DocumentMaintenanceFragment target) {
        kind = 7;
        this.target = target;
    }

    public ViewClickListener(MaintenanceDelegateFragment target) {
        kind = 8;
        this.target = target;
    }

    public ViewClickListener(MaintenanceRejectedFragment target) {
        kind = 9;
        this.target = target;
    }

    public ViewClickListener(PhotoListFragment target) {
        kind = 10;
        this.target = target;
    }

    public ViewClickListener(RequestMaterialSummaryFragment target) {
        kind = 11;
        this.target = target;
    }

    public ViewClickListener(AreaSelectionFragment target) {
        kind = 12;
        this.target = target;
    }

    public ViewClickListener(PersonalInfoFragment target) {
        kind = 15;
        this.target = target;
    }

    public ViewClickListener(PhoneNumberErrorFragment target) {
        kind = 16;
        this.target = target;
    }

    public ViewClickListener(PhoneNumberFragment target) {
        kind = 17;
        this.target = target;
    }

    public ViewClickListener(RegistrationCompleteContractFragment target) {
        kind = 18;
        this.target = target;
    }

    public ViewClickListener(SummaryFragment target) {
        kind = 19;
        this.target = target;
    }

    public ViewClickListener(UnverifiedEmailFragment target) {
        kind = 20;
        this.target = target;
    }

    /**
     * Kind 21 has no case of its own in the switch and is handled by default.
     */
    public ViewClickListener(VerificationCodeFragment target) {
        kind = 21;
        this.target = target;
    }

    public ViewClickListener(w1.g_2 target) {
        kind = 1;
        this.target = target;
    }

    public ViewClickListener(q_2 target) {
        kind = 2;
        this.target = target;
    }

    /**
     * A ModeSelectionView is not a Fragment, so host is null for kind 3 and its case only calls
     * the view directly.
     */
    public ViewClickListener(ModeSelectionView target) {
        kind = 3;
        this.target = target;
    }
}
