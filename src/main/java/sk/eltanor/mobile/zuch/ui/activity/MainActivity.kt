/*
 * Entry screen. Each onCreate increments a launch counter, then tries to restore the Auth0 user
 * from the Repository and opens AuthActivity when none is stored or loading throws. Each onResume
 * asks the Repository whether this app version is still supported. An unsupported version or any
 * failure is shown as a non-cancelable dialog through the companion's showError overloads. Both
 * overloads first check that the activity is not finishing or destroyed, since the version
 * callback can arrive after the screen has gone.
 */
package sk.eltanor.mobile.zuch.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.network.ApiResult
import app.repository.Repository
import app.ui.click.ExitClickListener
import app.ui.click.PositiveClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import org.koin.android.ext.android.inject
import retrofit2.HttpException
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.VersionResponse

class MainActivity : AppCompatActivity() {
    private val session: Repository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()

        // Defaults to 0 when the key is absent, so the first launch stores 1; apply writes in the
        // background.
        val launchCounter = session.storage.sharedPreferences.getInt("launch_counter", 0)
        session.storage.sharedPreferences.edit().putInt("launch_counter", launchCounter + 1).apply()

        try {
            // A null user means no stored session, so the elvis branch opens sign-in. This
            // activity is not finished, and its layout is still set below.
            session.loadAuth0User() ?: AuthActivity.start(this)
        } catch (e: Exception) {
            // Any exception while loading first logs out, so sign-in starts from a logged-out
            // session.
            session.logout()
            AuthActivity.start(this)
        }
        // Only now the nav host's first screen is made, and its view model reads the session.
        setContentView(R.layout.activity_main)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the sign-in screen closes, so
        // the check repeats each time.
        checkVersion()
    }

    fun checkVersion() {
        // The server decides whether this version string is supported; the success branch acts
        // only when versionSupported is false.
        session.checkVersion(
                version = "1.0.66",
                onSuccess = { result: ApiResult.Success<VersionResponse> ->
                    if (!result.value.versionSupported) {
                        // The update dialog uses the four-argument overload, with a
                        // PositiveClickListener given 1 rather than the 0 used by the retry
                        // dialog.
                        showError(
                                this@MainActivity,
                                R.string.update_title,
                                R.string.update_message,
                                PositiveClickListener(this@MainActivity, 1)
                        )
                    }
                },
                onError = { result: ApiResult.Failure ->
                    when (result.throwable) {
                        is HttpException,
                        is SocketException,
                        is ConnectException -> {
                            // HttpException shares this branch, so any non-success HTTP status is
                            // shown as the server being unreachable.
                            showError(this@MainActivity, R.string.error_server_unreachable)
                        }
                        is IOException -> {
                            // Reached only for an IOException that is not a SocketException,
                            // because ConnectException and SocketException are both IOExceptions
                            // and match the branch above first. A socket timeout or unknown host,
                            // for example, lands here.
                            showError(this@MainActivity, R.string.check_internet_try_again)
                        }
                        else -> {
                            // Only unclassified errors are logged to Crashlytics; a null message
                            // prints as "null" in the template.
                            FirebaseCrashlytics.getInstance().log("Error during version check (api-clients): ${result.throwable?.message}")
                            showError(this@MainActivity, R.string.error_general)
                        }
                    }

                    true
                }
        )
    }

    companion object {
        /**
         * Generic error dialog with try-again and exit buttons. It cannot be cancelled, so the
         * user must pick one of them.
         */
        fun showError(activity: MainActivity, @StringRes messageId: Int) {
            // Skips the dialog when the activity is going away, since showing a window on a
            // finishing or destroyed activity can throw.
            if (!activity.isFinishing && !activity.isDestroyed) {
                MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.error_has_occured_title)
                        .setMessage(messageId)
                        .setCancelable(false)
                        .setPositiveButton(R.string.try_again, PositiveClickListener(activity, 0))
                        .setNegativeButton(R.string.exit, ExitClickListener(activity, 0))
                        .show()
            }
        }

        /**
         * Update variant: the caller sets the title and the positive action, and the exit button
         * gets 1 instead of 0.
         */
        private fun showError(activity: MainActivity, @StringRes title: Int, @StringRes messageId: Int, onOk: DialogInterface.OnClickListener) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                MaterialAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(messageId)
                        .setPositiveButton(R.string.update, onOk)
                        .setNegativeButton(R.string.exit, ExitClickListener(activity, 1))
                        .show()
            }
        }
    }
}
