/*
 * Routes LiveData emissions to one of several fragments for rewards, maintenance and onboarding.
 * Each constructor stores a fragment and a fixed kind number, and onChanged switches on that
 * number to run that screen's reaction. Most reactions read state from the fragment's view model
 * rather than from the emitted value. They then update views, show dialogs, navigate, or start
 * work such as a contract download, a repository user update or a retry coroutine. The observer
 * keeps no state beyond its two final fields, so a repeated emission reruns the same branch;
 * repeats are limited only by flags on the fragments, such as pendingDownload, retryCount and
 * isEdited, and by resetting LiveData values to null.
 */
package app.observer;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import app.repository.Repository;
import app.util.AndroidUtilsKt;
import app.support.DateUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import maintenance.MaintenanceFragment;
import onboarding.AreaSelectionToMapAction;
import onboarding.ContractAttachCoroutineKt;
import onboarding.ContractFragment;
import onboarding.ContractRetryAction;
import onboarding.RetryContractDownloadAction;
import onboarding.UnitActionWrapper;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.SegmentRequest;
import sk.eltanor.mobile.zuch.data.model.User;
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MainFragment;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceRejectedFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.AreaSelectionFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.OnboardingInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PersonalInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.SummaryFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.VerificationCodeFragment;
import sk.eltanor.mobile.zuch.ui.widget.SwipeToRefreshLayout;

import app.repository.UserUpdateCoroutine;
import app.repository.MarkSuccessLambda;

/**
 * One observer shared by ten screens: the constructor chosen fixes kind, and onChanged() casts target and
 * the emitted value to the types for that kind. A kind with no case of its own (9) falls to the
 * default branch, so target must then be a VerificationCodeFragment or the cast throws.
 */
public final class ObserverDispatcher implements Observer<Object> {
    /**
     * Branch selector, fixed at construction to a value from 0 to 9. The constructors are not
     * declared in kind order, so match a case to its fragment by the number each constructor
     * assigns, not by its position.
     */
    public final int kind;

    /**
     * The fragment this observer acts on, held as Object and cast in each branch. The observer
     * keeps it reachable for as long as the LiveData keeps the observer registered.
     */
    public final Object target;

    /**
     * LiveData calls observers on the main thread, so the view lookups, fragment transactions and
     * setValue calls below are allowed here. Each branch first throws a NullPointerException if
     * target is null, then does its screen's work and breaks.
     */
    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        View view = null;
        Object target = this.target;

        switch (kind) {
            default:
                // Reached for kind 9 and for any number without a case of its own. The emitted
                // text is never read, so every emission shows the same short toast built from a
                // fixed string resource.
                VerificationCodeFragment verificationCodeFragment = (VerificationCodeFragment) target;
                String phoneNumber = (String) obj;
                int defaultState = VerificationCodeFragment.DEFAULT_STATE;
                Objects.requireNonNull(verificationCodeFragment, "this$0");
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the value arrives.
                Toast.makeText(verificationCodeFragment.requireActivity(), R.string.com_auth0_lock_title_passwordless, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // The Boolean is never tested, so every emission that reaches this branch opens
                // the rate dialog, including false or null.
                RewardsFragment rewardsFragment = (RewardsFragment) target;
                Boolean showRateDialog = (Boolean) obj;
                int defaultTab = RewardsFragment.DEFAULT_TAB;
                Objects.requireNonNull(rewardsFragment, "this$0");
                // A theme override of 0 leaves the dialog theme to the fragment's context.
                MaterialAlertDialogBuilder rateDialogBuilder = new MaterialAlertDialogBuilder(rewardsFragment.requireContext(), 0);
                MaterialAlertDialogBuilder rateParams = rateDialogBuilder;
                rateParams.setView(R.layout.dialog_rate);
                // The rate-now and never buttons each get a listener bound to the fragment. The
                // later button uses the shared DialogDismissListener instance, which needs no
                // fragment reference.
                MaterialAlertDialogBuilder rateBuilder = rateDialogBuilder.setPositiveButton(R.string.rate_dialog_rate_now, new RateNowListener(rewardsFragment));
                DialogConfirmListener neverListener = new DialogConfirmListener(rewardsFragment);
                rateBuilder.setNegativeButton(R.string.rate_dialog_never, neverListener);
                rateBuilder.setNeutralButton(R.string.rate_dialog_later, DialogDismissListener.INSTANCE);
                rateBuilder.show();
                break;
            case 1:
                MaintenanceFragment maintenanceFragment = (MaintenanceFragment) target;
                Boolean refreshed = (Boolean) obj;
                int noFlags = MaintenanceFragment.NO_FLAGS;
                Objects.requireNonNull(maintenanceFragment, "this$0");
                // Null emissions leave the screen untouched; any non-null value runs the steps
                // below.
                if (refreshed != null) {
                    View swipeRoot = maintenanceFragment.getView();
                    // Stops the pull-to-refresh spinner only if the view and layout exist. A
                    // missing view is tolerated here, unlike the progress view below, which must
                    // be present.
                    SwipeToRefreshLayout swipeToRefreshLayout = (swipeRoot == null) ? null : swipeRoot.findViewById(R.id.swipeParent);
                    if (swipeToRefreshLayout != null) {
                        swipeToRefreshLayout.setRefreshing(false);
                    }
                    View progressRoot = maintenanceFragment.getView();
                    View requestProgress = (progressRoot == null ? null : progressRoot.findViewById(R.id.maintenanceRequestProgress));
                    // maintenanceRequestProgress must exist, otherwise requireNonNull throws
                    // before any section is changed.
                    Objects.requireNonNull(requestProgress, "maintenanceRequestProgress");
                    requestProgress.setVisibility(View.GONE);
                    View missedRoot = maintenanceFragment.getView();
                    // The content is reloaded only while the missed-maintenance panel is hidden;
                    // this throws if the view is missing.
                    if (!((missedRoot == null) ? null : missedRoot.findViewById(R.id.maintenanceMissedParent)).isShown()) {
                        maintenanceFragment.hideAllSections();
                    }
                    // Runs on every non-null emission, after the optional reset above, and passes
                    // the emitted flag through.
                    maintenanceFragment.showMissedState(refreshed);
                    break;
                }
                break;
            case 2:
                MainFragment mainFragment = (MainFragment) target;
                // The emitted request is not read. The enabled state is recomputed from the view
                // model, so it follows the latest delegated request and user.
                DelegatedMaintenanceRequest delegatedMaintenanceRequest = (DelegatedMaintenanceRequest) obj;
                int initialTab = MainFragment.initialTab;
                Objects.requireNonNull(mainFragment, "this$0");
                View navigationRoot = mainFragment.getView();
                BottomNavigationView bottomNavigation = (navigationRoot == null) ? null : navigationRoot.findViewById(R.id.bottomNavigationView);
                MenuItem requestsItem = bottomNavigation.getMenu().findItem(R.id.page_2);
                boolean itemEnabled;
                // With a delegated request the tab needs a user with an assigned segment.
                if (mainFragment.getViewModel().getDelegatedRequest().getValue() != null) {
                    User maintenanceUser = mainFragment.getViewModel().getUser().getValue();
                    itemEnabled = (maintenanceUser == null ? null : maintenanceUser.getSegmentId()) != null;
                } else {
                    itemEnabled = true;
                }
                // Example: with a delegated request present and a user whose segment id is null,
                // the value is false and page_2 is disabled. With no delegated request, it is
                // always true.
                requestsItem.setEnabled(itemEnabled);
                break;
            case 3:
                MaintenanceRejectedFragment maintenanceRejectedFragment = (MaintenanceRejectedFragment) target;
                Boolean saved = (Boolean) obj;
                int startPosition = MaintenanceRejectedFragment.startPosition;
                Objects.requireNonNull(maintenanceRejectedFragment, "this$0");
                // A null value means nothing was saved yet. On a result the maintenanceCancelled flag is cleared
                // first so the next screen does not observe it again, then the view model is reset
                // and the app returns to the main screen.
                if (saved != null) {
                    maintenanceRejectedFragment.getViewModel().getMaintenanceCancelled().postValue(null);
                    FragmentActivity activity = maintenanceRejectedFragment.getActivity();
                    if (activity != null) {
                        // The photo cache is cleared only while the fragment is attached to an
                        // activity; when detached, the cache is left as it is.
                        maintenanceRejectedFragment.getViewModel().clearPhotoCache(activity);
                    }
                    maintenanceRejectedFragment.navigateSafely(new ActionOnlyNavDirections(R.id.action_maintenanceRejectedFragment_to_mainFragment));
                    // Both the progress view and the submit button must exist here; requireNonNull
                    // throws if either lookup returns null.
                    View rejectedProgressRoot = maintenanceRejectedFragment.getView();
                    View rejectedProgress = (rejectedProgressRoot == null) ? null : rejectedProgressRoot.findViewById(R.id.progress);
                    Objects.requireNonNull(rejectedProgress, "progress");
                    rejectedProgress.setVisibility(View.INVISIBLE);
                    View rejectedSubmitRoot = maintenanceRejectedFragment.getView();
                    View rejectedSubmitButton = (rejectedSubmitRoot == null) ? null : rejectedSubmitRoot.findViewById(R.id.submitButton);
                    Objects.requireNonNull(rejectedSubmitButton, "submitButton");
                    rejectedSubmitButton.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case 4:
                AreaSelectionFragment areaSelectionFragment = (AreaSelectionFragment) target;
                // The emitted flag is not read. Navigation depends on the view model's
                // areaConfirmed, and Intrinsics.areEqual treats null as not confirmed.
                Boolean confirmed = (Boolean) obj;
                int areaRequestCode = AreaSelectionFragment.requestCode;
                Objects.requireNonNull(areaSelectionFragment, "this$0");
                if (Intrinsics.areEqual(areaSelectionFragment.getViewModel().getAreaConfirmed().getValue(), Boolean.TRUE)) {
                    // The GPS location is serialised with the fragment's lazily created Gson and
                    // passed to the map screen as a JSON string argument. Gson turns a null
                    // location into the text null, so the check below does not fail on it.
                    String coordinatesJson = areaSelectionFragment.getGsonLazy().getValue().toJson(areaSelectionFragment.getViewModel().getGpsLocation().getValue());
                    Objects.requireNonNull(coordinatesJson, "gson.toJson(viewModel.coordinates.value)");
                    areaSelectionFragment.navigateSafely(new AreaSelectionToMapAction(coordinatesJson));
                }
                // Progress is hidden and submit is shown on every emission, whether or not the
                // screen navigates away.
                View areaProgressRoot = areaSelectionFragment.getView();
                View areaProgress = (areaProgressRoot == null) ? null : areaProgressRoot.findViewById(R.id.progress);
                Objects.requireNonNull(areaProgress, "progress");
                areaProgress.setVisibility(View.GONE);
                View areaSubmitRoot = areaSelectionFragment.getView();
                View areaSubmitButton = (areaSubmitRoot == null) ? null : areaSubmitRoot.findViewById(R.id.submitButton);
                Objects.requireNonNull(areaSubmitButton, "submitButton");
                areaSubmitButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                ContractFragment contractFragment = (ContractFragment) target;
                // The emitted user is not read. Every check below uses the view model's user value
                // or currentUser(), and nothing happens while the user value is null.
                User user = (User) obj;
                int contractRequestCode = ContractFragment.REQUEST_CODE;
                Objects.requireNonNull(contractFragment, "this$0");
                // The onboarding step picks the path. Step 4 shows the contract time frame and may
                // download, step 5 navigates to the success destination, and any other step checks
                // whether the registration request was created.
                if (contractFragment.getViewModel().getUser().getValue() != null) {
                    if (contractFragment.getViewModel().getOnboardingStep() == 4) {
                        // Built up front so the expired-request dialog can use it as its confirm
                        // action.
                        RetryContractDownloadAction retryContractDownloadAction = new RetryContractDownloadAction(contractFragment);
                        User currentUser = contractFragment.getViewModel().currentUser();
                        Boolean contractAvailable = Boolean.FALSE;
                        if (currentUser != null) {
                            SegmentRequest segmentRequest = currentUser.getSegmentRequest();
                            if (segmentRequest != null) {
                                String requestValidationDate = segmentRequest.getRequestValidationDate();
                                if (requestValidationDate != null) {
                                    // The java.time classes used in the other branch need API 26.
                                    // Below that, no expiry check is made: the formatted
                                    // validation date is shown and the contract always counts as
                                    // available.
                                    if (Build.VERSION.SDK_INT < 26) {
                                        View legacyRoot = contractFragment.getView();
                                        TextView legacyTimeFrame = (legacyRoot == null) ? null : legacyRoot.findViewById(R.id.timeFrame);
                                        if (legacyTimeFrame != null) {
                                            String legacyText = String.format(contractFragment.getString(R.string.contract_time_frame_date_android), DateUtils.INSTANCE.formatDate(requestValidationDate));
                                            Objects.requireNonNull(legacyText, "format(this, *args)");
                                            legacyTimeFrame.setText(legacyText);
                                        }
                                        contractAvailable = Boolean.TRUE;
                                    } else {
                                        // Days left until the request expires, counted in UTC+1.
                                        int daysLeft = (int) ChronoUnit.DAYS.between(LocalDate.now(ZoneOffset.ofHours(1)), LocalDateTime.parse(requestValidationDate, DateTimeFormatter.ISO_DATE_TIME));
                                        // DAYS.between turns the end value into a date, so the
                                        // time of day is dropped. A validation time later today
                                        // gives 0, any time tomorrow gives 1, and yesterday gives
                                        // -1.
                                        if (daysLeft < 0) {
                                            String title = contractFragment.getString(R.string.error_request_canceled_title);
                                            Objects.requireNonNull(title, "getString(R.string.error_request_canceled_title)");
                                            String message = contractFragment.getString(R.string.contract_time_frame_expired);
                                            Objects.requireNonNull(message, "getString(R.string.contract_time_frame_expired)");
                                            // The dialog is shown before the label is updated. Its
                                            // action is the retry action built above, wrapped in
                                            // UnitActionWrapper.
                                            contractFragment.showConfirmDialog(title, message, new UnitActionWrapper(retryContractDownloadAction));
                                        }
                                        // The lower bound always holds, so this is the same
                                        // negative test as above. An expired request leaves
                                        // contractAvailable false.
                                        if (Integer.MIN_VALUE <= daysLeft && daysLeft <= -1) {
                                            View expiredRoot = contractFragment.getView();
                                            TextView expiredTimeFrame = (expiredRoot == null) ? null : expiredRoot.findViewById(R.id.timeFrame);
                                            if (expiredTimeFrame != null) {
                                                expiredTimeFrame.setText(R.string.contract_time_frame_expired);
                                            }
                                        } else {
                                            // 0 and 1 use the fixed last-day and two-day texts; 2
                                            // or more falls through to the formatted validation
                                            // date.
                                            if (daysLeft == 0) {
                                                View lastDayRoot = contractFragment.getView();
                                                TextView lastDayTimeFrame = (lastDayRoot == null) ? null : lastDayRoot.findViewById(R.id.timeFrame);
                                                if (lastDayTimeFrame != null) {
                                                    lastDayTimeFrame.setText(R.string.contract_time_frame_last_day);
                                                }
                                            } else if (daysLeft == 1) {
                                                View twoDaysRoot = contractFragment.getView();
                                                TextView twoDaysTimeFrame = (twoDaysRoot == null) ? null : twoDaysRoot.findViewById(R.id.timeFrame);
                                                if (twoDaysTimeFrame != null) {
                                                    twoDaysTimeFrame.setText(R.string.contract_time_frame_two_days);
                                                }
                                            } else {
                                                View dateRoot = contractFragment.getView();
                                                TextView dateTimeFrame = (dateRoot == null) ? null : dateRoot.findViewById(R.id.timeFrame);
                                                if (dateTimeFrame != null) {
                                                    String dateText = String.format(contractFragment.getString(R.string.contract_time_frame_date_android), DateUtils.INSTANCE.formatDate(requestValidationDate));
                                                    Objects.requireNonNull(dateText, "format(this, *args)");
                                                    dateTimeFrame.setText(dateText);
                                                }
                                            }
                                            contractAvailable = Boolean.TRUE;
                                        }
                                    }
                                }
                            }
                        }
                        // A download starts only when the contract is available and
                        // pendingDownload is set. An available contract with no pending download
                        // only keeps the label set above.
                        if (contractAvailable.booleanValue()) {
                            if (contractFragment.pendingDownload) {
                                try {
                                    String fileName;
                                    if (contractFragment.getViewModel().currentUser() != null) {
                                        // The name is the prefix, then the lowercased surname
                                        // passed through removeDiacritics, then an underscore, the
                                        // segment id and .pdf. If the segment request or its id is
                                        // missing, the fixed word usek replaces the id; with no
                                        // current user, the name is the bare prefix plus .pdf.
                                        StringBuilder nameBuilder = new StringBuilder().append("zimna_udrzba_zmluva_");
                                        User namedUser = contractFragment.getViewModel().currentUser();
                                        Objects.requireNonNull(namedUser);
                                        String surname = namedUser.getSurname();
                                        // A null surname throws inside the try, so it ends in the
                                        // error dialog instead of escaping the observer.
                                        Objects.requireNonNull(surname);
                                        String lowerSurname = surname.toLowerCase();
                                        Objects.requireNonNull(lowerSurname, "this as java.lang.String).toLowerCase()");
                                        StringBuilder prefixBuilder = nameBuilder.append(AndroidUtilsKt.removeDiacritics(lowerSurname)).append('_');
                                        User segmentUser = contractFragment.getViewModel().currentUser();
                                        Objects.requireNonNull(segmentUser);
                                        SegmentRequest userSegmentRequest = segmentUser.getSegmentRequest();
                                        String segmentId;
                                        if (userSegmentRequest == null || (segmentId = userSegmentRequest.getSegmentId()) == null) {
                                            segmentId = "usek";
                                        }
                                        fileName = prefixBuilder.append(segmentId).append(".pdf").toString();
                                    } else {
                                        fileName = "zimna_udrzba_zmluva_.pdf";
                                    }
                                    Context context = contractFragment.getContext();
                                    if (context != null) {
                                        // Skipped when the fragment has no context, but
                                        // pendingDownload is still cleared below.
                                        contractFragment.getViewModel().downloadContract(context, fileName);
                                    }
                                } catch (Exception e) {
                                    String title = contractFragment.getString(R.string.error_has_occured_title);
                                    Objects.requireNonNull(title, "getString(R.string.error_has_occured_title)");
                                    String message = contractFragment.getString(R.string.error_contract_download);
                                    Objects.requireNonNull(message, "getString(R.string.error_contract_download)");
                                    contractFragment.showDialog(title, message);
                                }
                                // Cleared after success or failure, so a later emission starts no
                                // further download unless the fragment sets the flag again.
                                contractFragment.pendingDownload = false;
                                break;
                            }
                        } else {
                            // Reached when the request has expired or when there is no current
                            // user, request or validation date. The download button is hidden and
                            // the contract image is faded to half opacity.
                            View contractRoot = contractFragment.getView();
                            View downloadButton;
                            if (contractRoot != null && (downloadButton = contractRoot.findViewById(R.id.downloadContract)) != null) {
                                downloadButton.setVisibility(View.GONE);
                            }
                            View imageRoot = contractFragment.getView();
                            ImageView imageView = (imageRoot == null) ? null : imageRoot.findViewById(R.id.contractImage);
                            if (imageView != null) {
                                imageView.setAlpha(0.5F);
                                break;
                            }
                        }
                    } else if (contractFragment.getViewModel().getOnboardingStep() != 5) {
                        User registeredUser = contractFragment.getViewModel().getUser().getValue();
                        String createdDate = null;
                        if (registeredUser != null) {
                            SegmentRequest createdRequest = registeredUser.getSegmentRequest();
                            if (createdRequest != null) {
                                createdDate = createdRequest.getCreatedDate();
                            }
                        }
                        if (createdDate == null) {
                            // Retries are bounded by maxAttempts. With maxAttempts 3, emissions
                            // with no created date launch the attach coroutine at retryCount 0, 1
                            // and 2, and later emissions do nothing.
                            int retryCount = contractFragment.retryCount;
                            if (retryCount < contractFragment.maxAttempts) {
                                contractFragment.retryCount = retryCount + 1;
                                // Runs on the IO dispatcher in GlobalScope, which is not tied to
                                // the fragment's lifecycle, so the work is not cancelled when the
                                // fragment goes away.
                                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> ContractAttachCoroutineKt.contractAttachCoroutine(contractFragment, continuation));
                                break;
                            }
                        } else {
                            User cancelledUser = contractFragment.getViewModel().getUser().getValue();
                            String cancelledReason = null;
                            if (cancelledUser != null) {
                                SegmentRequest cancelledRequest = cancelledUser.getSegmentRequest();
                                if (cancelledRequest != null) {
                                    cancelledReason = cancelledRequest.getCancelledReason();
                                }
                            }
                            // A created request with a cancel reason goes to the error
                            // destination. Without a reason, registration is treated as incomplete
                            // and the dialog offers ContractRetryAction.
                            if (cancelledReason != null) {
                                contractFragment.navigateSafely(contractFragment.getOnContractErrorDirections());
                                break;
                            } else {
                                String title = contractFragment.getString(R.string.error_has_occured_title);
                                Objects.requireNonNull(title, "getString(R.string.error_has_occured_title)");
                                String message = contractFragment.getString(R.string.error_registration_incomplete);
                                Objects.requireNonNull(message, "getString(R.string.error_registration_incomplete)");
                                contractFragment.showConfirmDialog(title, message, new ContractRetryAction(contractFragment));
                                break;
                            }
                        }
                    } else {
                        // onContractSuccessDirections must be set before a step-5 emission
                        // arrives; otherwise Kotlin's uninitialised-property exception is thrown.
                        NavDirections onDoneDirections = contractFragment.onContractSuccessDirections;
                        if (onDoneDirections != null) {
                            contractFragment.navigateSafely(onDoneDirections);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("onDoneDirections");
                            throw null;
                        }
                    }
                }
                break;
            case 6:
                OnboardingInfoFragment onboardingInfoFragment = (OnboardingInfoFragment) target;
                // The emitted value is not read. Each emission puts the map into viewContainer and
                // refreshes it.
                Boolean mapReady = (Boolean) obj;
                int initialIndex = OnboardingInfoFragment.initialIndex;
                Objects.requireNonNull(onboardingInfoFragment, "this$0");
                // The MapFragment is created once and reused, so later emissions put the same
                // instance back instead of building a new one.
                if (onboardingInfoFragment.mapFragment == null) {
                    onboardingInfoFragment.mapFragment = new MapFragment();
                }
                FragmentTransaction transaction = onboardingInfoFragment.getChildFragmentManager().beginTransaction();
                int containerId = R.id.viewContainer;
                MapFragment mapFragment = onboardingInfoFragment.mapFragment;
                if (mapFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapFragment");
                    throw null;
                }
                transaction.replace(containerId, mapFragment, mapFragment.getTag());
                // commit() schedules the replace to run later on the main thread rather than
                // performing it at once.
                transaction.commit();
                MapFragment attachedMapFragment = onboardingInfoFragment.mapFragment;
                if (attachedMapFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapFragment");
                    throw null;
                }
                attachedMapFragment.refreshContent();
                break;
            case 7:
                PersonalInfoFragment personalInfoFragment = (PersonalInfoFragment) target;
                // Names the form field that failed validation; null means there is no pending
                // error and is ignored.
                String field = (String) obj;
                int initialValue = PersonalInfoFragment.INITIAL_VALUE;
                Objects.requireNonNull(personalInfoFragment, "this$0");
                if (field != null) {
                    // The hash test narrows the candidates and the equals call confirms the match.
                    // Only the exact texts name, surname and dateOfBirth mark a field; any other
                    // text marks nothing.
                    int hashCode = field.hashCode();
                    if (hashCode != -1852993317) {
                        if (hashCode != -386871910) {
                            if (hashCode == 3373707 && field.equals("name")) {
                                // The view is cast to TextInputLayout, and all three fields get
                                // the same error_label text.
                                View nameRoot = personalInfoFragment.getView();
                                ((TextInputLayout) ((nameRoot == null) ? null : nameRoot.findViewById(R.id.firstName))).setError(personalInfoFragment.getString(R.string.error_label));
                            }
                        } else if (field.equals("dateOfBirth")) {
                            View birthDateRoot = personalInfoFragment.getView();
                            ((TextInputLayout) ((birthDateRoot == null) ? null : birthDateRoot.findViewById(R.id.birthDate))).setError(personalInfoFragment.getString(R.string.error_label));
                        }
                    } else if (field.equals("surname")) {
                        View surnameRoot = personalInfoFragment.getView();
                        ((TextInputLayout) ((surnameRoot == null) ? null : surnameRoot.findViewById(R.id.lastName))).setError(personalInfoFragment.getString(R.string.error_label));
                    }
                    // Reset to null after every non-null value, including unmatched names. The
                    // resulting null emission comes back to this observer and stops at the null
                    // check, so each error is set once.
                    personalInfoFragment.getViewModel().getErrorField().setValue(null);
                    break;
                }
                break;
            case 8:
                SummaryFragment summaryFragment = (SummaryFragment) target;
                // Null users are ignored; any non-null emission runs the steps below.
                User updatedUser = (User) obj;
                int defaultCode = SummaryFragment.defaultCode;
                Objects.requireNonNull(summaryFragment, "this$0");
                if (updatedUser != null) {
                    // A user kept on the fragment replaces the repository's currentUser, and the
                    // cancelled date on the live user's segment request is cleared.
                    if (summaryFragment.user != null) {
                        summaryFragment.getViewModel().getRepository().currentUser = summaryFragment.user;
                        User editedUser = summaryFragment.getViewModel().getRepository().userLiveData.getValue();
                        SegmentRequest editedSegmentRequest = editedUser == null ? null : editedUser.getSegmentRequest();
                        if (editedSegmentRequest != null) {
                            editedSegmentRequest.setCancelledDate(null);
                        }
                    }
                    // Only onboarding steps 3, 4 and 5 may submit. Any other step restores the
                    // submit controls and reports incomplete registration.
                    if (summaryFragment.getViewModel().getOnboardingStep() == 4 || summaryFragment.getViewModel().getOnboardingStep() == 5 || summaryFragment.getViewModel().getOnboardingStep() == 3) {
                        // Submission happens only after an edit. isEdited is cleared whatever the
                        // ban result, so one edit gives at most one update attempt.
                        if (summaryFragment.isEdited) {
                            boolean banned;
                            if (Build.VERSION.SDK_INT >= 26) {
                                LiveData<User> userData = summaryFragment.getViewModel().getRepository().userLiveData;
                                User bannedUser;
                                SegmentRequest bannedRequest;
                                String bannedTo;
                                LocalDateTime bannedUntil;
                                // LocalDateTime.parse uses the ISO local date-time format and
                                // throws DateTimeParseException on other text. A missing LiveData,
                                // user, request or bannedTo leaves bannedUntil null, which counts
                                // as not banned.
                                if (userData == null || (bannedUser = userData.getValue()) == null || (bannedRequest = bannedUser.getSegmentRequest()) == null || (bannedTo = bannedRequest.getBannedTo()) == null || (bannedUntil = LocalDateTime.parse(bannedTo)) == null) {
                                    bannedUntil = null;
                                }
                                // Example: a bannedTo one hour ahead of the current UTC+1 time
                                // counts as banned; a past value does not.
                                banned = bannedUntil == null ? false : bannedUntil.isAfter(LocalDateTime.now(ZoneOffset.ofHours(1)));
                            } else {
                                LiveData<User> userData = summaryFragment.getViewModel().getRepository().userLiveData;
                                User bannedUser;
                                SegmentRequest bannedRequest;
                                String bannedTo;
                                if (userData != null && (bannedUser = userData.getValue()) != null && (bannedRequest = bannedUser.getSegmentRequest()) != null) {
                                    bannedTo = bannedRequest.getBannedTo();
                                } else {
                                    bannedTo = null;
                                }
                                // Below API 26 any bannedTo value counts as a ban, whether it is
                                // past or future.
                                banned = bannedTo != null;
                            }
                            if (banned) {
                                summaryFragment.showBannedError();
                            } else {
                                // The kept user is cleared before the update, so the next emission
                                // no longer copies it over the repository's currentUser.
                                summaryFragment.user = null;
                                Repository repository = summaryFragment.getViewModel().getRepository();
                                Objects.requireNonNull(repository);
                                // Repository.call receives the update coroutine and a success
                                // lambda, both bound to the same repository.
                                repository.call(new UserUpdateCoroutine(repository), new MarkSuccessLambda(repository));
                            }
                            summaryFragment.isEdited = false;
                        }
                    } else {
                        View summaryProgressRoot = summaryFragment.getView();
                        ((summaryProgressRoot == null) ? null : summaryProgressRoot.findViewById(R.id.progress)).setVisibility(View.GONE);
                        View summarySubmitRoot = summaryFragment.getView();
                        ((summarySubmitRoot != null) ? summarySubmitRoot.findViewById(R.id.submitButton) : view).setVisibility(View.VISIBLE);
                        // The error dialog uses the same title and incomplete-registration text as
                        // the contract branch.
                        String title = summaryFragment.getString(R.string.error_has_occured_title);
                        Objects.requireNonNull(title, "getString(R.string.error_has_occured_title)");
                        String message = summaryFragment.getString(R.string.error_registration_incomplete);
                        Objects.requireNonNull(message, "getString(R.string.error_registration_incomplete)");
                        summaryFragment.showDialog(title, message);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Each constructor pairs one fragment type with its kind. Since kind is final, an instance
     * always runs the same branch.
     */
    public ObserverDispatcher(RewardsFragment rewardsFragment) {
        kind = 0;
        target = rewardsFragment;
    }

    public ObserverDispatcher(MaintenanceFragment maintenanceFragment) {
        kind = 1;
        target = maintenanceFragment;
    }

    /**
     * Kind 5 even though this constructor is declared third.
     */
    public ObserverDispatcher(ContractFragment contractFragment) {
        kind = 5;
        target = contractFragment;
    }

    public ObserverDispatcher(MainFragment mainFragment) {
        kind = 2;
        target = mainFragment;
    }

    public ObserverDispatcher(MaintenanceRejectedFragment maintenanceRejectedFragment) {
        kind = 3;
        target = maintenanceRejectedFragment;
    }

    public ObserverDispatcher(AreaSelectionFragment areaSelectionFragment) {
        kind = 4;
        target = areaSelectionFragment;
    }

    public ObserverDispatcher(OnboardingInfoFragment onboardingInfoFragment) {
        kind = 6;
        target = onboardingInfoFragment;
    }

    public ObserverDispatcher(PersonalInfoFragment personalInfoFragment) {
        kind = 7;
        target = personalInfoFragment;
    }

    public ObserverDispatcher(SummaryFragment summaryFragment) {
        kind = 8;
        target = summaryFragment;
    }

    public ObserverDispatcher(VerificationCodeFragment verificationCodeFragment) {
        kind = 9;
        target = verificationCodeFragment;
    }
}
