package app.observer;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Objects;

import app.repository.Repository;
import app.util.AndroidUtilsKt;
import app.util.DateFormatHelper;
import kb.e0_2;
import kb.o0_2;

import maintenance.MaintenanceFragment;
import onboarding.AreaSelectionToMapAction;
import onboarding.ContractAttachCoroutine;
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
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel;

import app.repository.UserUpdateCoroutine;
import app.repository.UserUpdateErrorCallback;

/**
 * One observer shared by ten screens: the constructor chosen fixes kind, and a() casts target and
 * the emitted value to the types for that kind. A kind with no case of its own (9) falls to the
 * default branch, so target must then be a VerificationCodeFragment or the cast throws.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final int kind;

    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        View view = null;
        Object target = this.target;

        switch (kind) {
            default:
                VerificationCodeFragment verificationCodeFragment = (VerificationCodeFragment) target;
                String it = (String) obj;
                int defaultState = VerificationCodeFragment.DEFAULT_STATE;
                o3.b_2.g(verificationCodeFragment, "this$0");
                // The emitted string is not used; every emission shows the same short toast.
                Toast.makeText(verificationCodeFragment.u0(), R.string.com_auth0_lock_title_passwordless, 0).show();
                break;
            case 0:
                RewardsFragment rewardsFragment = (RewardsFragment) target;
                Boolean showRateDialog = (Boolean) obj;
                int defaultTab = RewardsFragment.DEFAULT_TAB;
                o3.b_2.g(rewardsFragment, "this$0");
                // Each emission builds and shows a new rate dialog using the dialog_rate layout,
                // with rate now, never and later buttons.
                m6.b_2 rateDialogBuilder = new m6.b_2(rewardsFragment.v0(), 0);
                AlertController.b_2 rateParams = rateDialogBuilder.a;
                rateParams.r = null;
                rateParams.q = R.layout.dialog_rate;
                m6.b_2 rateBuilder = rateDialogBuilder.g(R.string.rate_dialog_rate_now, new RateNowListener(rewardsFragment));
                DialogConfirmListener neverListener = new DialogConfirmListener(rewardsFragment);
                AlertController.b_2 neverParams = rateBuilder.a;
                neverParams.k = neverParams.a.getText(R.string.rate_dialog_never);
                rateBuilder.a.l = neverListener;
                rateBuilder.f(R.string.rate_dialog_later, DialogDismissListener.INSTANCE);
                rateBuilder.d();
                break;
            case 1:
                MaintenanceFragment maintenanceFragment = (MaintenanceFragment) target;
                Boolean refreshed = (Boolean) obj;
                int noFlags = MaintenanceFragment.NO_FLAGS;
                o3.b_2.g(maintenanceFragment, "this$0");
                // A null value means no result yet, so the swipe and progress indicators are left
                // as they are.
                if (refreshed != null) {
                    View swipeRoot = sk.eltanor.mobile.zuch.R;
                    SwipeToRefreshLayout swipeToRefreshLayout = (SwipeToRefreshLayout) ((swipeRoot == null) ? null : swipeRoot.findViewById(R.id.swipeParent));
                    if (swipeToRefreshLayout != null) {
                        swipeToRefreshLayout.setRefreshing(false);
                    }
                    View progressRoot = sk.eltanor.mobile.zuch.R;
                    View requestProgress = (progressRoot == null ? null : progressRoot.findViewById(R.id.maintenanceRequestProgress));
                    o3.b_2.f(requestProgress, "maintenanceRequestProgress");
                    requestProgress.setVisibility(8);
                    View missedRoot = sk.eltanor.mobile.zuch.R;
                    // The content is reloaded only while the missed-maintenance panel is hidden;
                    // this cast throws if the view is missing.
                    if (!((ConstraintLayout) ((missedRoot == null) ? null : missedRoot.findViewById(R.id.maintenanceMissedParent))).isShown()) {
                        maintenanceFragment.refreshContent();
                    }
                    maintenanceFragment.onRequestResult(refreshed);
                    break;
                }
                break;
            case 2:
                MainFragment mainFragment = (MainFragment) target;
                DelegatedMaintenanceRequest delegatedMaintenanceRequest = (DelegatedMaintenanceRequest) obj;
                int initialTab = MainFragment.initialTab;
                o3.b_2.g(mainFragment, "this$0");
                View navigationRoot = sk.eltanor.mobile.zuch.R;
                View bottomNavigation = (navigationRoot == null) ? null : navigationRoot.findViewById(R.id.bottomNavigationView);
                MenuItem requestsItem = ((BottomNavigationView) bottomNavigation).getMenu().findItem(R.id.page_2);
                boolean itemEnabled;
                // With a delegated request the tab needs a user with an assigned segment.
                if (((MaintenanceViewModel) mainFragment.getViewModel()).delegatedRequest.d() != null) {
                    User maintenanceUser = ((MaintenanceViewModel) mainFragment.getViewModel()).user.d();
                    itemEnabled = (maintenanceUser == null ? null : maintenanceUser.getSegmentId()) != null;
                } else {
                    itemEnabled = true;
                }
                requestsItem.setEnabled(itemEnabled);
                break;
            case 3:
                MaintenanceRejectedFragment maintenanceRejectedFragment = (MaintenanceRejectedFragment) target;
                Boolean saved = (Boolean) obj;
                int startPosition = MaintenanceRejectedFragment.startPosition;
                o3.b_2.g(maintenanceRejectedFragment, "this$0");
                // A null value means nothing was saved yet. On a result the saving flag is cleared
                // first so the next screen does not observe it again, then the view model is reset
                // and the app returns to the main screen.
                if (saved != null) {
                    ((MaintenanceViewModel) maintenanceRejectedFragment.getViewModel()).saving.j(null);
                    s0.f_2 activity = maintenanceRejectedFragment.u();
                    if (activity != null) {
                        maintenanceRejectedFragment.getViewModel().reset(activity);
                    }
                    maintenanceRejectedFragment.navigate(new z0.a_2(R.id.action_maintenanceRejectedFragment_to_mainFragment));
                    View rejectedProgressRoot = sk.eltanor.mobile.zuch.R;
                    View rejectedProgress = (rejectedProgressRoot == null) ? null : rejectedProgressRoot.findViewById(R.id.progress);
                    o3.b_2.f(rejectedProgress, "progress");
                    rejectedProgress.setVisibility(4);
                    View rejectedSubmitRoot = sk.eltanor.mobile.zuch.R;
                    View rejectedSubmitButton = (rejectedSubmitRoot == null) ? null : rejectedSubmitRoot.findViewById(R.id.submitButton);
                    o3.b_2.f(rejectedSubmitButton, "submitButton");
                    rejectedSubmitButton.setVisibility(0);
                    break;
                }
                break;
            case 4:
                AreaSelectionFragment areaSelectionFragment = (AreaSelectionFragment) target;
                Boolean confirmed = (Boolean) obj;
                int areaRequestCode = AreaSelectionFragment.requestCode;
                o3.b_2.g(areaSelectionFragment, "this$0");
                // The map opens only once the area is confirmed; progress and submit are restored
                // either way so the user can try again.
                if (o3.b_2.c(((OnboardingViewModel) areaSelectionFragment.getViewModel()).areaConfirmed.d(), Boolean.TRUE)) {
                    String coordinatesJson = ((d9.h_2) areaSelectionFragment.lazyService.getValue()).k(((OnboardingViewModel) areaSelectionFragment.getViewModel()).coordinates.d());
                    o3.b_2.f(coordinatesJson, "gson.toJson(viewModel.coordinates.value)");
                    areaSelectionFragment.navigate(new AreaSelectionToMapAction(coordinatesJson));
                }
                View areaProgressRoot = sk.eltanor.mobile.zuch.R;
                View areaProgress = (areaProgressRoot == null) ? null : areaProgressRoot.findViewById(R.id.progress);
                o3.b_2.f(areaProgress, "progress");
                areaProgress.setVisibility(8);
                View areaSubmitRoot = sk.eltanor.mobile.zuch.R;
                View areaSubmitButton = (areaSubmitRoot == null) ? null : areaSubmitRoot.findViewById(R.id.submitButton);
                o3.b_2.f(areaSubmitButton, "submitButton");
                areaSubmitButton.setVisibility(0);
                break;
            case 5:
                ContractFragment contractFragment = (ContractFragment) target;
                User user = (User) obj;
                int contractRequestCode = ContractFragment.REQUEST_CODE;
                o3.b_2.g(contractFragment, "this$0");
                if (((OnboardingViewModel) contractFragment.getViewModel()).user.d() != null) {
                    if (contractFragment.getViewModel().getRegistrationState() == 4) {
                        RetryContractDownloadAction retryContractDownloadAction = new RetryContractDownloadAction(contractFragment);
                        User currentUser = contractFragment.getViewModel().getCurrentUser();
                        Boolean contractAvailable = Boolean.FALSE;
                        if (currentUser != null) {
                            SegmentRequest segmentRequest = currentUser.getSegmentRequest();
                            if (segmentRequest != null) {
                                String requestValidationDate = segmentRequest.getRequestValidationDate();
                                if (requestValidationDate != null) {
                                    // Below API 26 java.time is not used, so no expiry check is
                                    // made: the date is always shown and the contract treated as
                                    // available.
                                    if (Build.VERSION.SDK_INT < 26) {
                                        View legacyRoot = sk.eltanor.mobile.zuch.R;
                                        TextView legacyTimeFrame = (TextView) ((legacyRoot == null) ? null : legacyRoot.findViewById(R.id.timeFrame));
                                        if (legacyTimeFrame != null) {
                                            String legacyText = String.format(contractFragment.O(R.string.contract_time_frame_date_android), Arrays.copyOf(new Object[]{DateFormatHelper.formatter.format(requestValidationDate)}, 1));
                                            o3.b_2.f(legacyText, "format(this, *args)");
                                            legacyTimeFrame.setText(legacyText);
                                        }
                                        contractAvailable = Boolean.TRUE;
                                    } else {
                                        // Days left until the request expires, counted in UTC+1.
                                        int daysLeft = (int) ChronoUnit.DAYS.between(LocalDate.now(ZoneOffset.ofHours(1)), LocalDateTime.parse(requestValidationDate, DateTimeFormatter.ISO_DATE_TIME));
                                        if (daysLeft < 0) {
                                            String title = contractFragment.O(R.string.error_request_canceled_title);
                                            o3.b_2.f(title, "getString(R.string.error_request_canceled_title)");
                                            String message = contractFragment.O(R.string.contract_time_frame_expired);
                                            o3.b_2.f(message, "getString(R.string.contract_time_frame_expired)");
                                            contractFragment.showActionDialog(title, message, new UnitActionWrapper(retryContractDownloadAction));
                                        }
                                        // Negative counts show the expired text and leave
                                        // contractAvailable false, so the download button is
                                        // hidden and the image dimmed. Zero shows the last-day
                                        // text, one the two-days text, and anything larger the
                                        // formatted date; all three mark the contract available.
                                        if (Integer.MIN_VALUE <= daysLeft && daysLeft <= -1) {
                                            View expiredRoot = sk.eltanor.mobile.zuch.R;
                                            TextView expiredTimeFrame = (TextView) ((expiredRoot == null) ? null : expiredRoot.findViewById(R.id.timeFrame));
                                            if (expiredTimeFrame != null) {
                                                expiredTimeFrame.setText(R.string.contract_time_frame_expired);
                                            }
                                        } else {
                                            if (daysLeft == 0) {
                                                View lastDayRoot = sk.eltanor.mobile.zuch.R;
                                                TextView lastDayTimeFrame = (TextView) ((lastDayRoot == null) ? null : lastDayRoot.findViewById(R.id.timeFrame));
                                                if (lastDayTimeFrame != null) {
                                                    lastDayTimeFrame.setText(R.string.contract_time_frame_last_day);
                                                }
                                            } else if (daysLeft == 1) {
                                                View twoDaysRoot = sk.eltanor.mobile.zuch.R;
                                                TextView twoDaysTimeFrame = (TextView) ((twoDaysRoot == null) ? null : twoDaysRoot.findViewById(R.id.timeFrame));
                                                if (twoDaysTimeFrame != null) {
                                                    twoDaysTimeFrame.setText(R.string.contract_time_frame_two_days);
                                                }
                                            } else {
                                                View dateRoot = sk.eltanor.mobile.zuch.R;
                                                TextView dateTimeFrame = (TextView) ((dateRoot == null) ? null : dateRoot.findViewById(R.id.timeFrame));
                                                if (dateTimeFrame != null) {
                                                    String dateText = String.format(contractFragment.O(R.string.contract_time_frame_date_android), Arrays.copyOf(new Object[]{DateFormatHelper.formatter.format(requestValidationDate)}, 1));
                                                    o3.b_2.f(dateText, "format(this, *args)");
                                                    dateTimeFrame.setText(dateText);
                                                }
                                            }
                                            contractAvailable = Boolean.TRUE;
                                        }
                                    }
                                }
                            }
                        }
                        if (contractAvailable.booleanValue()) {
                            // A download starts only when the fragment asked for one, and the flag
                            // is cleared afterwards even if the download failed, so a later
                            // emission does not trigger a second download.
                            if (contractFragment.downloadRequested) {
                                try {
                                    String fileName;
                                    if (contractFragment.getViewModel().getCurrentUser() != null) {
                                        // The file name is built from the lowercased surname with
                                        // diacritics removed and the segment id, falling back to
                                        // "usek" when the user has no segment request or id. A
                                        // surname of "Novák" with segment 12 gives
                                        // zimna_udrzba_zmluva_novak_12.pdf.
                                        StringBuilder nameBuilder = new StringBuilder().append("zimna_udrzba_zmluva_");
                                        User namedUser = contractFragment.getViewModel().getCurrentUser();
                                        o3.b_2.e(namedUser);
                                        String surname = namedUser.getSurname();
                                        // The surname is asserted non-null here; a user without
                                        // one throws, and the catch below turns that into the
                                        // download error dialog.
                                        o3.b_2.e(surname);
                                        String lowerSurname = surname.toLowerCase();
                                        o3.b_2.f(lowerSurname, "this as java.lang.String).toLowerCase()");
                                        StringBuilder prefixBuilder = nameBuilder.append(AndroidUtilsKt.removeDiacritics(lowerSurname)).append('_');
                                        User segmentUser = contractFragment.getViewModel().getCurrentUser();
                                        o3.b_2.e(segmentUser);
                                        SegmentRequest userSegmentRequest = segmentUser.getSegmentRequest();
                                        String segmentId;
                                        if (userSegmentRequest == null || (segmentId = userSegmentRequest.getSegmentId()) == null) {
                                            segmentId = "usek";
                                        }
                                        fileName = prefixBuilder.append(segmentId).append(".pdf").toString();
                                    } else {
                                        fileName = "zimna_udrzba_zmluva_.pdf";
                                    }
                                    Context context = contractFragment.x();
                                    if (context != null) {
                                        contractFragment.getViewModel().downloadContract(context, fileName);
                                    }
                                } catch (Exception e) {
                                    String title = contractFragment.O(R.string.error_has_occured_title);
                                    o3.b_2.f(title, "getString(R.string.error_has_occured_title)");
                                    String message = contractFragment.O(R.string.error_contract_download);
                                    o3.b_2.f(message, "getString(R.string.error_contract_download)");
                                    contractFragment.showErrorDialog(title, message);
                                }
                                contractFragment.downloadRequested = false;
                                break;
                            }
                        } else {
                            View contractRoot = sk.eltanor.mobile.zuch.R;
                            View downloadButton;
                            if (contractRoot != null && (downloadButton = contractRoot.findViewById(R.id.downloadContract)) != null) {
                                downloadButton.setVisibility(8);
                            }
                            View imageRoot = sk.eltanor.mobile.zuch.R;
                            ImageView imageView = (ImageView) ((imageRoot == null) ? null : imageRoot.findViewById(R.id.contractImage));
                            if (imageView != null) {
                                imageView.setAlpha(0.5F);
                                break;
                            }
                        }
                    } else if (contractFragment.getViewModel().getRegistrationState() != 5) {
                        User registeredUser = ((OnboardingViewModel) contractFragment.getViewModel()).user.d();
                        String createdDate = null;
                        if (registeredUser != null) {
                            SegmentRequest createdRequest = registeredUser.getSegmentRequest();
                            if (createdRequest != null) {
                                createdDate = createdRequest.getCreatedDate();
                            }
                        }
                        // Once retries are used up, this emission falls through with no navigation
                        // or dialog.
                        if (createdDate == null) {
                            int retryCount = contractFragment.retryCount;
                            if (retryCount < contractFragment.maxRetries) {
                                contractFragment.retryCount = retryCount + 1;
                                g.b_2.j(o0_2.n, e0_2.b, 0, new ContractAttachCoroutine(contractFragment, null), 2, null);
                                break;
                            }
                        } else {
                            User cancelledUser = ((OnboardingViewModel) contractFragment.getViewModel()).user.d();
                            String cancelledReason = null;
                            if (cancelledUser != null) {
                                SegmentRequest cancelledRequest = cancelledUser.getSegmentRequest();
                                if (cancelledRequest != null) {
                                    cancelledReason = cancelledRequest.getCancelledReason();
                                }
                            }
                            // A created request with a cancelled reason counts as rejected and
                            // goes to the rejected screen; without one, the user is offered a
                            // retry dialog.
                            if (cancelledReason != null) {
                                contractFragment.navigate(contractFragment.getRejectedDirections());
                                break;
                            } else {
                                String title = contractFragment.O(R.string.error_has_occured_title);
                                o3.b_2.f(title, "getString(R.string.error_has_occured_title)");
                                String message = contractFragment.O(R.string.error_registration_incomplete);
                                o3.b_2.f(message, "getString(R.string.error_registration_incomplete)");
                                contractFragment.showActionDialog(title, message, new ContractRetryAction(contractFragment));
                                break;
                            }
                        }
                    } else {
                        // State 5 goes straight to the done directions, which must be set before
                        // the observer fires or the check throws.
                        z0.l_2 onDoneDirections = contractFragment.onDoneDirections;
                        if (onDoneDirections != null) {
                            contractFragment.navigate(onDoneDirections);
                            break;
                        } else {
                            o3.b_2.n("onDoneDirections");
                            throw null;
                        }
                    }
                }
                break;
            case 6:
                OnboardingInfoFragment onboardingInfoFragment = (OnboardingInfoFragment) target;
                Boolean mapReady = (Boolean) obj;
                int initialIndex = OnboardingInfoFragment.initialIndex;
                o3.b_2.g(onboardingInfoFragment, "this$0");
                // The map fragment is created once and reused, and replaced into the container on
                // every emission before its content is refreshed.
                if (onboardingInfoFragment.mapFragment == null) {
                    onboardingInfoFragment.mapFragment = new MapFragment();
                }
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(onboardingInfoFragment.w());
                int containerId = R.id.viewContainer;
                MapFragment mapFragment = onboardingInfoFragment.mapFragment;
                if (mapFragment == null) {
                    o3.b_2.n("mapFragment");
                    throw null;
                }
                transaction.f(containerId, mapFragment, mapFragment.K);
                transaction.d();
                MapFragment attachedMapFragment = onboardingInfoFragment.mapFragment;
                if (attachedMapFragment == null) {
                    o3.b_2.n("mapFragment");
                    throw null;
                }
                attachedMapFragment.refreshContent();
                break;
            case 7:
                PersonalInfoFragment personalInfoFragment = (PersonalInfoFragment) target;
                String field = (String) obj;
                int initialValue = PersonalInfoFragment.INITIAL_VALUE;
                o3.b_2.g(personalInfoFragment, "this$0");
                if (field != null) {
                    // The switch on hashCode is followed by equals, so only the exact keys "name",
                    // "surname" and "dateOfBirth" set an error; any other key just clears the
                    // pending field error.
                    int hashCode = field.hashCode();
                    if (hashCode != -1852993317) {
                        if (hashCode != -386871910) {
                            if (hashCode == 3373707 && field.equals("name")) {
                                View nameRoot = sk.eltanor.mobile.zuch.R;
                                ((TextInputLayout) ((nameRoot == null) ? null : nameRoot.findViewById(R.id.firstName))).setError(personalInfoFragment.O(R.string.error_label));
                            }
                        } else if (field.equals("dateOfBirth")) {
                            View birthDateRoot = sk.eltanor.mobile.zuch.R;
                            ((TextInputLayout) ((birthDateRoot == null) ? null : birthDateRoot.findViewById(R.id.birthDate))).setError(personalInfoFragment.O(R.string.error_label));
                        }
                    } else if (field.equals("surname")) {
                        View surnameRoot = sk.eltanor.mobile.zuch.R;
                        ((TextInputLayout) ((surnameRoot == null) ? null : surnameRoot.findViewById(R.id.lastName))).setError(personalInfoFragment.O(R.string.error_label));
                    }
                    ((OnboardingViewModel) personalInfoFragment.getViewModel()).fieldErrors.i(null);
                    break;
                }
                break;
            case 8:
                SummaryFragment summaryFragment = (SummaryFragment) target;
                User updatedUser = (User) obj;
                int defaultCode = SummaryFragment.defaultCode;
                o3.b_2.g(summaryFragment, "this$0");
                if (updatedUser != null) {
                    // A stored user is handed back to the editor and its cancelled date cleared
                    // before any checks, so the request no longer reads as cancelled when it is
                    // sent again.
                    if (summaryFragment.user != null) {
                        summaryFragment.getEditor().storedUser = summaryFragment.user;
                        User editedUser = summaryFragment.getEditor().userLiveData.d();
                        SegmentRequest editedSegmentRequest = editedUser == null ? null : editedUser.getSegmentRequest();
                        if (editedSegmentRequest != null) {
                            editedSegmentRequest.setCancelledDate(null);
                        }
                    }
                    // Only registration states 3, 4 and 5 may send an edited user; any other state
                    // restores the submit button and reports incomplete registration.
                    if (summaryFragment.getViewModel().getRegistrationState() == 4 || summaryFragment.getViewModel().getRegistrationState() == 5 || summaryFragment.getViewModel().getRegistrationState() == 3) {
                        if (summaryFragment.isEdited) {
                            boolean banned;
                            // On API 26 and up a ban counts only while bannedTo lies after now at
                            // UTC+1; below 26 any non-null bannedTo counts as banned, whatever its
                            // date.
                            if (Build.VERSION.SDK_INT >= 26) {
                                LiveData userData = summaryFragment.getEditor().userLiveData;
                                User bannedUser;
                                SegmentRequest bannedRequest;
                                String bannedTo;
                                LocalDateTime bannedUntil;
                                if (userData == null || (bannedUser = (User) userData.d()) == null || (bannedRequest = bannedUser.getSegmentRequest()) == null || (bannedTo = bannedRequest.getBannedTo()) == null || (bannedUntil = LocalDateTime.parse(bannedTo)) == null) {
                                    bannedUntil = null;
                                }
                                banned = bannedUntil == null ? false : bannedUntil.isAfter(LocalDateTime.now(ZoneOffset.ofHours(1)));
                            } else {
                                LiveData userData = summaryFragment.getEditor().userLiveData;
                                User bannedUser;
                                SegmentRequest bannedRequest;
                                String bannedTo;
                                if (userData != null && (bannedUser = (User) userData.d()) != null && (bannedRequest = bannedUser.getSegmentRequest()) != null) {
                                    bannedTo = bannedRequest.getBannedTo();
                                } else {
                                    bannedTo = null;
                                }
                                banned = bannedTo != null;
                            }
                            if (banned) {
                                summaryFragment.showBannedError();
                            } else {
                                // The user is cleared before the update runs so that its result,
                                // when emitted, does not hand the user back to the editor again.
                                summaryFragment.user = null;
                                Repository repository = summaryFragment.getViewModel().getRepository();
                                Objects.requireNonNull(repository);
                                Repository.execute(repository, new UserUpdateCoroutine(repository, null), new UserUpdateErrorCallback(repository), null, false, 12);
                            }
                            // isEdited is reset whether or not the update ran, so a banned user
                            // must edit again before another try.
                            summaryFragment.isEdited = false;
                        }
                    } else {
                        View summaryProgressRoot = sk.eltanor.mobile.zuch.R;
                        ((ProgressBar) ((summaryProgressRoot == null) ? null : summaryProgressRoot.findViewById(R.id.progress))).setVisibility(8);
                        View summarySubmitRoot = sk.eltanor.mobile.zuch.R;
                        ((MaterialButton) ((summarySubmitRoot != null) ? summarySubmitRoot.findViewById(R.id.submitButton) : view)).setVisibility(0);
                        String title = summaryFragment.O(R.string.error_has_occured_title);
                        o3.b_2.f(title, "getString(R.string.error_has_occured_title)");
                        String message = summaryFragment.O(R.string.error_registration_incomplete);
                        o3.b_2.f(message, "getString(R.string.error_registration_incomplete)");
                        summaryFragment.showErrorDialog(title, message);
                        break;
                    }
                }
                break;
        }
    }

    public ObserverDispatcher(RewardsFragment rewardsFragment) {
        kind = 0;
        target = rewardsFragment;
    }

    public ObserverDispatcher(MaintenanceFragment maintenanceFragment) {
        kind = 1;
        target = maintenanceFragment;
    }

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
