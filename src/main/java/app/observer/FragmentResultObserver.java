/*
 * Updates the view of the fragment it holds whenever a LiveData value arrives. Kind 0 turns an
 * ApiResult.Failure into a message. Depending on the status code and throwable, it may log that
 * message, may show it in a dialog, and passes it to the fragment when the fragment is an
 * ErrorListener. The other kinds navigate, swap button backgrounds, mark a field error, build a
 * street list or show a verification result. Six of the nine branches hide the fragment's progress
 * view, so a screen that was waiting on a request goes back to its idle controls when the result
 * arrives.
 */
package app.observer;

import androidx.lifecycle.Observer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.network.ApiResult;
import app.util.AndroidUtilsKt;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import onboarding.ActionPhoneNumberFragmentToVerificationCodeFragment;
import onboarding.ContractFragment;
import onboarding.PhoneNumberFragmentArgs;

import retrofit2.HttpException;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.ContractFileMetadata;
import sk.eltanor.mobile.zuch.data.model.Street;
import sk.eltanor.mobile.zuch.ui.fragment.materialorder.RequestMaterialFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.BillingInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.OnboardingInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PhoneNumberFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.StreetSelectionFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.SummaryFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.VerificationCodeFragment;
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel;

import ui.rewards.StreetAdapter;

/**
 * One observer class serves nine fragments; the constructor picks kind from the target's type, and
 * onChanged() casts target and value back to match that kind, so a kind paired with the wrong target type
 * fails with ClassCastException.
 */
public final class FragmentResultObserver implements Observer<Object> {
    /**
     * Picks the onChanged() branch. Values run from 0 to 8, and only the constructors set them.
     */
    public final int kind;
        /**
         * Held as Object so that one field can serve every kind.
         */
        public final Object target;
            @Override
    public final void onChanged(Object value) {
        int _kind = kind;
        // Scratch variable shared by several branches to hold the most recently looked-up view.
        View view = null;
        switch (_kind) {
            case 0: {
        final ErrorHandlingFragment this$0 = (ErrorHandlingFragment) target;
        ApiResult.Failure failure = (ApiResult.Failure) value;
        // A null code means the failure carries no status. It is never counted as 401 or as a
        // client error, so the message then depends only on the throwable.
        Integer code = failure.code;
        String message;
                // Traced cases: 401 goes to the else branch and uses the server message or
                // user_unauthorized. 400 and 402 to 499 count as client errors. 500 or null fall
                // through to the throwable checks.
                if (code == null || code != 401) {
                    boolean clientError;
                    if (code == null || code != 400) {
                        // For 404: 402 <= 404 <= 499, so clientError is true. For 500 it is false.
                        // 400 is handled above, and 401 never reaches this line.
                        clientError = code != null && 402 <= code && code <= 499;
                    } else {
                        clientError = true;
                    }
                    if (clientError) {
                            // Only client errors and 401 are logged. String concatenation writes
                            // "null" when there is no throwable.
                            FirebaseCrashlytics.getInstance().log("Error calling API: " + (failure.throwable == null ? null : failure.throwable.getMessage()));

                            // The server's error body gives the text when it can; a null result
                            // falls back to the general error string.
                            String errorMessage = this$0.getErrorMessage(failure.errorServerResponse);
                            message=(errorMessage == null ? this$0.getString(R.string.error_general) : errorMessage);
                        } else {
                            // These checks must come before the IOException test. ConnectException
                            // extends SocketException, which extends IOException, so testing
                            // IOException first would give socket failures the check-internet
                            // message instead.
                            if ((failure.throwable instanceof HttpException)||(failure.throwable instanceof SocketException)||(failure.throwable instanceof ConnectException)){
                            message=this$0.getString(R.string.error_server_unreachable);
                            } else {
                            // Any other IOException, such as a socket timeout, gets the
                            // check-internet text. Everything else, including a null throwable,
                            // gets the general error.
                            message=(failure.throwable instanceof IOException ?
                                            this$0.getString(R.string.check_internet_try_again) :
                                            this$0.getString(R.string.error_general));
                            }
                        }

                } else {
                FirebaseCrashlytics.getInstance().log("Error calling API: " + (failure.throwable == null ? null : failure.throwable.getMessage()));

                    String errorMessage = this$0.getErrorMessage(failure.errorServerResponse);
                    message=(errorMessage == null ? this$0.getString(R.string.user_unauthorized) : errorMessage);
                }

                // The dialog is shown only for messages that are not in the fragment's list
                boolean listed = false;
                // The final message is compared with each entry of getErrorKeys() using equals. A
                // match suppresses only the dialog; hiding the progress and calling onError still
                // happen.
                Iterator<String> keys = this$0.getErrorKeys().iterator();
                while(keys.hasNext()) {
                    String key = keys.next();
                    if (Objects.equals(key, message)) {
                        listed = true;
                        break;
                    }
                }
                if (!listed) {
                        this$0.showDialog(
                                this$0.getString(R.string.error_has_occured_title),
                                message, null);
                }
                // The view and the progress bar are each null-checked, so this step is skipped
                // when either is absent.
                View view2 = this$0.getView();

                ProgressBar progressBar = view2 == null ? null : view2.findViewById(R.id.progress);
                if (progressBar!=null)progressBar.setVisibility(View.GONE);
                // A fragment that implements ErrorListener receives the same message whether or
                // not the dialog was shown.
                ErrorListener errorListener =(ErrorListener) (this$0 instanceof ErrorListener ? this$0 : null);
                if (errorListener!=null)
            errorListener.onError(message);
        return;
                }
            case 1: {
        final RequestMaterialFragment this$0 = (RequestMaterialFragment) target;
        // The selected number of bags. Null leaves all three buttons in the disabled style.
        Integer bag = (Integer) value;
        int defaultValue = RequestMaterialFragment.DEFAULT_VALUE;
                    View view3 = this$0.getView();
                    // The continue button is shown for every emission, including null.
                    View view4 = (view3 == null ? null : view3.findViewById(R.id.btnContinue));
                    view4.setVisibility(View.VISIBLE);
                    // All three buttons are reset to disabled first, so only the new choice ends
                    // up enabled. For example, going from 2 to 3 bags leaves btn2Bags disabled.
                    for (ConstraintLayout bagButton : new ConstraintLayout[]{
                            this$0.getView() == null ? null : this$0.getView().findViewById(R.id.btn1Bag),
                            this$0.getView() == null ? null : this$0.getView().findViewById(R.id.btn2Bags),
                            this$0.getView() == null ? null : this$0.getView().findViewById(R.id.btn3Bags)}) {
                        this$0.setBackgroundKeepPadding(bagButton, R.drawable.bg_rounded_button_disabled);
                    }
        if (bag!=null){
                    // A value other than 1, 2 or 3 leaves every button disabled while continue
                    // stays visible.
                    if (bag.compareTo(1)==0){

                        view = this$0.getView()==null?null: this$0.getView().findViewById(R.id.btn1Bag);
            this$0.setBackgroundKeepPadding((ViewGroup) view, R.drawable.bg_rounded_button_enabled);
                    }else {
                if (bag.compareTo(2)==0){
                            view = this$0.getView()==null?null: this$0.getView().findViewById(R.id.btn2Bags);

            this$0.setBackgroundKeepPadding((ViewGroup) view, R.drawable.bg_rounded_button_enabled);
                        }else {
                if (bag.compareTo(3)==0){
                            view = this$0.getView()==null?null: this$0.getView().findViewById(R.id.btn3Bags);
            this$0.setBackgroundKeepPadding((ViewGroup) view, R.drawable.bg_rounded_button_enabled);
                        }}}
        }
        return;
                }
            case 2: {
        final BillingInfoFragment this$0 = (BillingInfoFragment) target;
        String invalidField = (String) value;
        int requestCode = BillingInfoFragment.requestCode;
                                // Only the field name "iban" sets an error; any other name, or
                                // null, does nothing.
                                if (Objects.equals(invalidField , "iban")) {
                        View view2 = this$0.getView();
                TextInputLayout ibanField = view2 == null ? null : view2.findViewById(R.id.iban);
                // After the error is shown, the view model's error field is reset to null. This
                // observer then receives null, which matches no field.
                ibanField.setError(this$0.getString(R.string.error_label));
                ((OnboardingViewModel) this$0.getViewModel()).getErrorField().setValue(null);

                    }
        return;
                }
            case 3: {
        final ContractFragment this$0 = (ContractFragment) target;
        ContractFileMetadata metadata = (ContractFileMetadata) value;
        int requestCode = ContractFragment.REQUEST_CODE;
                        // Each emission, whatever its content, shows the contract-download toast.
                        Toast.makeText(this$0.requireContext(), this$0.getString(R.string.contract_download), Toast.LENGTH_SHORT).show();
        return;
                }
            case 4: {
        final OnboardingInfoFragment this$0 = (OnboardingInfoFragment) target;
        Boolean streetsLoaded = (Boolean) value;
        int initialIndex = OnboardingInfoFragment.initialIndex;

                // Whatever the Boolean is, the branch navigates to area selection and only then
                // resets progress and the adopt button.
                this$0.navigateSafely(new ActionOnlyNavDirections(R.id.action_onboardingInfoFragment_to_areaSelectionFragment));

                View view4 = this$0.getView();
                (view4 == null ? null : view4.findViewById(R.id.progress)).setVisibility(View.GONE);

                        view = this$0.getView();
                MaterialButton adoptButton = (view == null ? null : view.findViewById(R.id.adoptSidewalkBtn));
                adoptButton.setVisibility(View.VISIBLE);

        return;
                }
            case 5: {
        final PhoneNumberFragment this$0 = (PhoneNumberFragment) target;
        String phoneNumber = (String) value;
        int defaultCode = PhoneNumberFragment.defaultCode;
// Navigate to the verification code screen
                final PhoneNumberFragmentArgs phoneNumberFragmentArgs = this$0.argsLazy.getValue();
                // Passes the entered number together with the update flag from this fragment's own
                // arguments. The verification branch below reads that flag to choose between
                // popping the back stack and continuing onboarding.
                this$0.navigateSafely(new ActionPhoneNumberFragmentToVerificationCodeFragment(phoneNumber,phoneNumberFragmentArgs.getPhoneNumberUpdate()));

// Hide progress and show the submit button again

                View view5 = this$0.getView();
                (view5 == null ? null : view5.findViewById(R.id.progress)).setVisibility(View.GONE);
                        view = this$0.getView();
                MaterialButton submitButton = (view == null ? null : view.findViewById(R.id.submitButton));
                submitButton.setVisibility(View.VISIBLE);

        return;
                }
            case 6: {
        final StreetSelectionFragment this$0 = (StreetSelectionFragment) target;
        Boolean streetsLoaded = (Boolean) value;
        int defaultCode = StreetSelectionFragment.defaultCode;
                    FragmentActivity activity = this$0.getActivity();
                // The layout manager and adapter are rebuilt on each emission and stored on the
                // fragment before being installed.
                this$0.viewManager = new LinearLayoutManager(activity);

                        List<Street> streets = ((OnboardingViewModel) this$0.getViewModel()).getStreets().getValue();
                // The street list must already be loaded when this fires; a null list throws
                // NullPointerException here.
                Objects.requireNonNull(streets);
                this$0.viewAdapter = new StreetAdapter(streets, this$0);

                View view7 = this$0.getView();
                RecyclerView recyclerView = (view7 == null ? null : view7.findViewById(R.id.itemsRecyclerView));


                // Tells the RecyclerView that content changes do not alter its own size, so it can
                // skip re-measuring itself.
                recyclerView.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = this$0.viewManager;
                    recyclerView.setLayoutManager(layoutManager);

                StreetAdapter adapter = this$0.viewAdapter;
                recyclerView.setAdapter(adapter);

                View view8 = this$0.getView();

                            TextInputEditText streetInput = (view8 == null ? null : view8.findViewById(R.id.streetInput));
                streetInput.addTextChangedListener(this$0.getStreetTextWatcher());

                View view9 = this$0.getView();
                view = (view9 == null ? null : view9.findViewById(R.id.progress));
                // INVISIBLE, unlike GONE, keeps the progress view's space in the layout.
                view.setVisibility(View.INVISIBLE);
                 return;
                }
            case 7: {
        final SummaryFragment this$0 = (SummaryFragment) target;
        Boolean isEdited = (Boolean) value;
        int defaultCode = SummaryFragment.defaultCode;
// Navigate to the contract screen

                        this$0.navigateSafely(new ActionOnlyNavDirections(R.id.action_summaryFragment_to_contractFragment));

// Hide progress and show the submit button again

                View view10 = this$0.getView();
                (view10 == null ? null : view10.findViewById(R.id.progress)).setVisibility(View.GONE);
                        view = this$0.getView();
                MaterialButton submitButton = (view == null ? null : view.findViewById(R.id.submitButton));
                submitButton.setVisibility(View.VISIBLE);

        return;
                }
            default: {
        final VerificationCodeFragment this$0 = (VerificationCodeFragment) target;
        Boolean isCodeValid = (Boolean) value;
        int defaultState = VerificationCodeFragment.DEFAULT_STATE;
                    View view11 = this$0.getView();
                (view11 == null ? null : view11.findViewById(R.id.progress)).setVisibility(View.GONE);

                        // Unboxing here throws NullPointerException if null is emitted.
                        if (isCodeValid) {
                final OnboardingViewModel viewModel = this$0.getViewModel();
                String number = this$0.getVerificationArgs().getPhoneNumber();

                // The verified number is stored on the repository before navigation happens.
                viewModel.getRepository().mobileNumber = number;

                if (this$0.getVerificationArgs().getPhoneNumberUpdate()) {

                            // Popping inclusively removes phoneNumberFragment as well, returning
                            // to the screen below it. Without the update flag, onboarding
                            // continues to the info screen.
                            NavHostFragment.findNavController(this$0).popBackStack(R.id.phoneNumberFragment, true);

                        } else {
                    this$0.navigateSafely(new ActionOnlyNavDirections(R.id.action_verificationCodeFragment_to_onboardingInfoFragment));
                }
            }
                        // The validity check is repeated after navigation to set the status text.
                        // A valid code hides the error label and turns the status green; an
                        // invalid code shows the label and turns the status light red.
                        if (isCodeValid) {
                        View view12 = this$0.getView();

                (view12 == null ? null : (TextView) view12.findViewById(R.id.codeStatus)).setText(this$0.getString(R.string.verification_code_verified_msg));
                    View view13 = this$0.getView();
                            TextView verifiedStatus = (view13 == null ? null : view13.findViewById(R.id.codeStatus));
                verifiedStatus.setTextColor(AndroidUtilsKt.getColorCompat(this$0, R.color.green));
                    View view14 = this$0.getView();
                (view14 == null ? null : view14.findViewById(R.id.codeError)).setVisibility(View.INVISIBLE);
            } else {
                    View view15 = this$0.getView();
                            (view15 == null ? null : (TextView) view15.findViewById(R.id.codeStatus)).setText(this$0.getString(R.string.verification_code_wrong_msg));
                    View view16 = this$0.getView();
                            TextView wrongStatus = (view16 == null ? null : view16.findViewById(R.id.codeStatus));
                wrongStatus.setTextColor(AndroidUtilsKt.getColorCompat(this$0, R.color.redLight));
                    View view17 = this$0.getView();
                (view17 == null ? null : view17.findViewById(R.id.codeError)).setVisibility(View.VISIBLE);
            }
                    // The status view becomes visible in both outcomes.
                    View view18 = this$0.getView();
                (view18 == null ? null : view18.findViewById(R.id.codeStatus)).setVisibility(View.VISIBLE);
                // The user is reloaded after both valid and invalid results.
                this$0.getViewModel().loadUser();

        return;
                }
        }
                                }

    /**
     * Each overload sets kind from its parameter type. The numbers do not follow declaration
     * order: ContractFragment is 3 and RequestMaterialFragment is 1.
     */
    public FragmentResultObserver(ErrorHandlingFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public FragmentResultObserver(ContractFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public FragmentResultObserver(RequestMaterialFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public FragmentResultObserver(BillingInfoFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public FragmentResultObserver(OnboardingInfoFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public FragmentResultObserver(PhoneNumberFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public FragmentResultObserver(StreetSelectionFragment target) {
        this.kind = 6;
        this.target = target;
    }

    public FragmentResultObserver(SummaryFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public FragmentResultObserver(VerificationCodeFragment target) {
        this.kind = 8;
        this.target = target;
    }
}
