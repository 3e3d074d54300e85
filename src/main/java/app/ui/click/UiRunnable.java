/*
 * Carries one deferred UI or background step as a Runnable. Each constructor records a target and
 * a kind number, and run switches on kind to cast the target back and act on it. The kinds cover
 * Lock screen updates, an input view callback, Firebase installation id creation, and focusing the
 * first field of onboarding forms or a passcode input. Constructor and case must agree, because a
 * mismatched kind makes the cast fail at run time.
 */
package app.ui.click;

import android.view.View;

import com.auth0.android.lock.LockActivity;
import com.auth0.android.lock.LockActivity$b;
import com.auth0.android.lock.LockActivity$f;
import com.auth0.android.lock.PasswordlessLockActivity;
import com.auth0.android.lock.PasswordlessLockActivity$c;
import com.auth0.android.lock.views.ValidatedInputView;

import com.google.firebase.FirebaseApp;

import fid.FidRegistrar;
import fid.FidRetryRunnable;
import fidstore.InstallationStore;
import fidstore.PersistedInstallation;
import fidstore.StoredInstallation;
import locking.ProcessLock;
import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.BillingInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.PersonalInfoFragment;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.StreetSelectionFragment;
import sk.eltanor.mobile.zuch.ui.widget.PasscodeEditText;

/**
 * Runnable that executes some UI action.
 */
public final class UiRunnable implements Runnable {
    /**
     * Holds the object the kind refers to; its real type is fixed by the constructor that set
     * kind.
     */
    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        int i = kind;
        View input = null;

        switch (i) {
            case 0: {
                // Runs after LockAuthCallback.onSuccess has copied the token type and code into
                // activity.lastDatabaseLogin.
                LockAuthCallback callback = (LockAuthCallback) target;
                // The progress indicator is hidden before the MFA form is shown with the stored
                // challenge.
                callback.activity.lockView.showProgress(false);
                LockActivity activity = callback.activity;
                activity.lockView.showMFACodeForm(activity.lastDatabaseLogin);
                return;
            }
            case 1:
                ((LockActivity$b) target).this$0.lockView.configure(null);
                return;
            case 2: {
                LockActivity$f handler = (LockActivity$f) target;
                String string = handler.this$0.getResources()
                        .getString(R.string.com_auth0_lock_db_message_change_password_error);
                LockActivity activity = handler.this$0;
                // The message text comes from string resources, so it follows the device locale.
                activity.showErrorMessage(string);
                return;
            }
            case 3: {
                PasswordlessLockActivity$c handler = (PasswordlessLockActivity$c) target;
                PasswordlessLockActivity activity = handler.this$0;
                activity.lockView.configure(activity.configuration);
                // The view is reconfigured with the activity's current configuration before recent
                // passwordless data is reloaded with true.
                handler.this$0.reloadRecentPasswordlessData(true);
                return;
            }
            case 4:
                ((ValidatedInputView) target).e();
                return;
            case 5: {
                FidRegistrar registrar = (FidRegistrar) target;
                PersistedInstallation installation;
                // The static lock keeps out other threads in this process and the process lock
                // keeps out other processes. Together they let only one caller at a time read,
                // generate and write the stored id.
                synchronized (FidRegistrar.lock) {
                    FirebaseApp app = registrar.app;
                    app.getName();
                    // guards the id generation across processes
                    ProcessLock processLock = ProcessLock.acquire(app.getApplicationContext(), "generatefid.lock");
                    try {
                        installation = registrar.store.read();
                        // A new id is made only when the stored installation says it needs one,
                        // and the result is saved with status UNREGISTERED.
                        if (installation.needsNewId()) {
                            String id = registrar.generateId(installation);
                            InstallationStore store = registrar.store;
                            StoredInstallation.Builder builder = installation.toBuilder();
                            builder.id = id;
                            builder.setStatus(InstallationStore.Status.UNREGISTERED);
                            installation = builder.build();
                            store.write(installation);
                        }
                    } finally {
                        // Release sits in finally, so the process lock is freed even if reading or
                        // writing the store throws; a null lock is skipped.
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                // The state update and retry task run outside both locks, using the installation
                // that was read or just written. The retry is queued on the registrar's executor
                // with false.
                registrar.updateState(installation);
                registrar.executor.execute(new FidRetryRunnable(registrar, false));
                return;
            }
            case 6:
                // automatic focus to iban input
                BillingInfoFragment billingFragment = (BillingInfoFragment) target;

                View billingRoot = billingFragment.getView();

                if (billingRoot != null)
                    input = billingRoot.findViewById(R.id.ibanInput);

                // input stays null when the fragment has no view or no IBAN field, and then
                // nothing is focused.
                View ibanInput = input;

                if (ibanInput != null) {
                    ibanInput.requestFocus();
                    // Focus is taken at once, and a PostDelayedRunnable on the same view follows
                    // 50 ms later.
                    ibanInput.postDelayed(new PostDelayedRunnable(ibanInput), 50L);
                }

                return;
            case 7:
                // automatic focus to street input
                StreetSelectionFragment streetFragment = (StreetSelectionFragment) target;

                View streetRoot = streetFragment.getView();

                if (streetRoot != null)
                    input = streetRoot.findViewById(R.id.streetInput);

                View streetInput = input;

                if (streetInput != null) {
                    streetInput.requestFocus();

                    streetInput.postDelayed(new PostDelayedRunnable(streetInput), 50L);
                }
                return;
            case 9: {
                // automatic focus to first name input
                View personalRoot = ((PersonalInfoFragment) target).getView();
                // Same pattern as kinds 6 and 7: with no view or no field, nothing gets focus.
                View firstNameInput = personalRoot == null ? null : personalRoot.findViewById(R.id.firstNameInput);
                if (firstNameInput != null) {
                    firstNameInput.requestFocus();
                    firstNameInput.postDelayed(new PostDelayedRunnable(firstNameInput), 50L);
                }
                return;
            }
            // Kind 8, set by the PasscodeEditText constructor, has no case and lands here. Any
            // other unlisted kind would also cast its target to PasscodeEditText.
            default:
                // automatic focus to passcode input
                PasscodeEditText passcodeInput = (PasscodeEditText) target;

                passcodeInput.requestFocus();

                passcodeInput.postDelayed(new PostDelayedRunnable(passcodeInput), 50L);
        }
    }

    public UiRunnable(LockActivity$b callback) {
        kind = 1;
        target = callback;
    }

    public UiRunnable(LockActivity$f callback) {
        kind = 2;
        target = callback;
    }

    public UiRunnable(PasswordlessLockActivity$c callback) {
        kind = 3;
        target = callback;
    }

    public UiRunnable(ValidatedInputView input) {
        kind = 4;
        target = input;
    }

    public UiRunnable(LockAuthCallback callback) {
        kind = 0;
        target = callback;
    }

    public UiRunnable(BillingInfoFragment fragment) {
        kind = 6;
        target = fragment;
    }

    public UiRunnable(StreetSelectionFragment fragment) {
        kind = 7;
        target = fragment;
    }

    public UiRunnable(PersonalInfoFragment personalInfo) {
        kind = 9;
        target = personalInfo;
    }

    public UiRunnable(PasscodeEditText passcodeInput) {
        // Kind 8 relies on the default branch of run.
        kind = 8;
        target = passcodeInput;
    }

    public UiRunnable(FidRegistrar installations) {
        kind = 5;
        target = installations;
    }
}
