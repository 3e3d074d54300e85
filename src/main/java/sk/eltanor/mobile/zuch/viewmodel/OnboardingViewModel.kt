/*
 * Picks the onboarding step to show and starts the repository requests that the onboarding screens
 * need: streets, phone verification, token renewal and contract download. Most fields re-expose
 * repository LiveData and events, so results of repository.call requests reach the screens there
 * rather than through return values. getOnboardingStep reads the loaded user and the Auth0 user,
 * and it can set isBanned, cancelReason or isExpired before it returns a step number.
 */
package sk.eltanor.mobile.zuch.viewmodel

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.InitStreetsCoroutine
import app.repository.PhoneVerificationHandler
import app.repository.PostStringLambda
import app.repository.refreshToken
import app.repository.SendVerificationCodeCoroutine
import app.repository.StreetsResponseHandler
import app.repository.VerifyPhoneNumberAction
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.ObservableEvent
import sk.eltanor.mobile.zuch.data.model.ContractFileMetadata
import sk.eltanor.mobile.zuch.data.model.Street
import sk.eltanor.mobile.zuch.data.model.User

class OnboardingViewModel : BaseViewModel() {

    val renewalEvents = repository.renewalEvents

    val codeVerifiedEvent = repository.codeCheckEvents
    var lastCheckResult: Boolean? = null

    /**
     * The cast is unchecked and happens at construction: it throws ClassCastException if the
     * repository holds another LiveData type.
     */
    val streets = repository.streets as MutableLiveData<java.util.ArrayList<Street>>
    val streetQuery = MutableLiveData<String>()
    val isBusy = MutableLiveData<Boolean>()
    val selectedStreet = repository.selectedStreet

    val phoneNumberData = repository.verificationCodeSent
    val phoneNumberInput = MutableLiveData<String>()
    val gpsLocation = repository.gpsLocation
    val canSubmit = repository.refreshEvents

    val streetsEvent = repository.streetsLoadedEvents

    val areaConfirmed = repository.sectionsLoaded
    val contractMetadata = repository.contractFile

    val cancelReason = MutableLiveData<String>()
    val isBanned = MutableLiveData<Boolean>()
    val isExpired = ObservableEvent<Boolean>()

    /**
     * Read once when the view model is built; getOnboardingStep calls loadAuth0User again on each
     * call instead of using this value.
     */
    val currentAuthUser = repository.loadAuth0User()
    val authUserLiveData = repository.auth0UserLiveData
    val isLoading = ObservableEvent<Boolean>()
    val summaryEvent = repository.finishEvents

    /** A field the server rejected ("iban", "name", ...), for the screen that edits it. */
    val errorField = MutableLiveData<String>()
    /** The section picked on the map, as a GeoJSON feature. */
    val selectedSection = MutableLiveData<String>()
    @JvmField var sameDataAsId: Boolean? = null
    /** The grit order for the entered address was placed. */
    val areaResultEvent = ObservableEvent<Boolean>()
    /** Whether the e-mail is verified, as the renewed token says. */
    val emailVerifiedLiveData = MutableLiveData<Boolean>()
    /** Whether a maintenance is in progress, for a user with a verified phone number. */
    val maintenanceInProgress = MutableLiveData<Boolean>()


    /**
     * Checks run in a fixed order and the first match wins. For example, a blocked user gets 6
     * even with an unverified e-mail. A verified user with no segment request and a verified phone
     * reaches the later phone check and gets 3. With no user loaded and a verified e-mail, every
     * check falls through to 2.
     */
    fun getOnboardingStep(): Int {
        when (repository.userLiveData?.value?.blocked) {
            true -> {
                return 6
            }
            else -> {}
        }

        // A missing Auth0 user counts the same as an unverified e-mail.
        when (repository.loadAuth0User()?.emailVerified) {
            null, false -> {
                return 1
            }
            else -> {}
        }
        // Only an explicit false returns here; a null (no user loaded) falls through.
        when (repository.userLiveData?.value?.mobileNumberVerified) {
            false -> {
                return 2
            }
            else -> {}
        }

        // Ban is checked before cancellation, so a request with both sets isBanned and leaves
        // cancelReason untouched.
        if (null != repository.userLiveData?.value?.segmentRequest?.bannedTo) {
            isBanned.value = true
            return 3
        } else if (null != repository.userLiveData?.value?.segmentRequest?.cancelledDate) {
            // The first cancellation reason stored is kept; later calls don't overwrite it.
            if (null == cancelReason.value) {
                cancelReason.value = repository.userLiveData?.value?.segmentRequest?.cancelledReason
            }
            return 3
        }

        // Approval outranks both the expiry check and the created-request step.
        if (null != repository.userLiveData?.value?.segmentRequest?.approvedDate) {
            return 5
        }
        if (null != repository.userLiveData?.value?.segmentRequest?.requestValidationDate) {
            val isAfter: Boolean
            isAfter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Current time at a fixed UTC+1 offset is compared with the parsed local
                // date-time. LocalDateTime drops any offset in the string, so the string's
                // wall-clock time is compared as is.
                val now = LocalDateTime.now(ZoneOffset.ofHours(1))
                val aboutToExpire = LocalDateTime.parse(
                    repository.userLiveData?.value?.segmentRequest?.requestValidationDate!!,
                    DateTimeFormatter.ISO_DATE_TIME
                )
                now.isAfter(aboutToExpire)
            } else {
                val now = Date()
                val aboutToExpire: Date?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    aboutToExpire = Date.from(
                        LocalDateTime.parse(
                            repository.userLiveData?.value?.segmentRequest?.requestValidationDate!!,
                            DateTimeFormatter.ISO_DATE_TIME
                        )
                            .atZone(ZoneId.systemDefault())
                            .toInstant()
                    )
                } else {
                    // Formats are tried in order and the first that parses wins. The quoted 'Z'
                    // matches a literal Z and reads the time in the device zone; an unquoted Z
                    // reads a numeric offset such as +0100.
                    val formats = arrayOf(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"
                    )

                    var parsedDate: Date? = null
                    for (format in formats) {
                        try {
                            val sdf = SimpleDateFormat(format)
                            parsedDate = sdf.parse(
                                repository.userLiveData?.value?.segmentRequest?.requestValidationDate!!
                            )
                            break  // Break the loop if parsing is successful
                        } catch (e: ParseException) {
                            // Continue trying other formats
                        }
                    }
                    // When every format fails, the error is only logged to Logcat and Crashlytics;
                    // nothing is thrown.
                    if (parsedDate == null) {
                        val errorMessage =
                            "Error parsing date: ${repository.userLiveData?.value?.segmentRequest?.requestValidationDate!!}"
                        Log.e("DateUtils", errorMessage)
                        FirebaseCrashlytics.getInstance().log(errorMessage)
                    }
                    aboutToExpire = parsedDate
                }
                // A date that did not parse does not count as expired.
                aboutToExpire != null && now.after(aboutToExpire)

            }

            // Expiry shares step 3 with ban and cancellation; screens tell them apart by
            // isExpired, isBanned and cancelReason.
            if (isAfter) {
                isExpired.value = true
                return 3
            }
        }

        // Both a created request and a user name are needed for step 4; a request without a name
        // falls through to the phone check.
        if (null != repository.userLiveData?.value?.segmentRequest?.createdDate && null != repository.userLiveData?.value?.name)
            return 4

        when (repository.userLiveData?.value?.mobileNumberVerified) {
            true -> {
                return 3
            }
            else -> {}
        }

        when (repository.loadAuth0User()?.emailVerified) {
            null, false -> {
                return 1
            }
            else -> {}
        }
        // Reached when the phone state is null (no user loaded) and the e-mail is verified.
        return 2
    }

    fun currentUser(): User? {
        return repository.currentUser
    }

    /**
     * A cached list is reused: only the loaded event fires, and no request is made.
     */
    fun loadStreets() {
        if (repository.streets.value != null) {
            repository.streetsLoadedEvents.value = true
        } else {
            // A new request runs only while the repository has no streets; StreetsResponseHandler
            // takes its result.
            repository.call(InitStreetsCoroutine(repository), StreetsResponseHandler(repository))
        }
    }

    fun restartSession(context: Context) {
        // The coroutine runs in GlobalScope, so it keeps running after this view model is cleared.
        GlobalScope.launch(Dispatchers.IO) { repository.refreshToken(context) }
    }

    /** The area screen leaves the grit-delivery mode once the order is placed. */
    fun onAreaSelected() {
        repository.isGritRequest.value = false
    }

    /** "Adopt a sidewalk": the streets are loaded for the address step; streetsEvent tells when. */
    fun adoptSidewalk() = loadStreets()

    /** Reloads the user, whose emission routes the onboarding screens. */
    fun checkStatus() = loadUser()

    fun verifyCode(code: String) {
        repository.call(VerifyPhoneNumberAction(repository, code), PhoneVerificationHandler(repository))
    }

    fun sendVerificationCode(phoneNumber: String) {
        // The same phone number goes both to the request and to the handler of its response.
        repository.call(
            SendVerificationCodeCoroutine(repository, phoneNumber), PostStringLambda(
                repository, phoneNumber
            )
        )
    }

    /**
     * Does nothing when there is no Auth0 access token. Otherwise it queues a system download into
     * the public Downloads folder under fileName, with the token as a bearer header.
     */
    fun downloadContract(context: Context, fileName: String) {
        repository.let { repository ->
            repository.auth0User?.auth0credentials?.accessToken?.let { accessToken ->
                var downloadUri =
                    Uri.parse("https://backend.example/zuch-be/rest/api/v1/maintainer-self/contract")
                // Like the app's other calls, the download goes to the backend that the setting
                // zuch.backend.url names (scheme, host and port), when it is set.
                System.getProperty("zuch.backend.url")?.let { Uri.parse(it) }?.let { base ->
                    downloadUri = downloadUri.buildUpon().scheme(base.scheme).encodedAuthority(base.encodedAuthority).build()
                }
                val request = DownloadManager.Request(downloadUri)
                request.addRequestHeader("Authorization", "Bearer $accessToken")
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                request.allowScanningByMediaScanner()
                // The system shows a notification while downloading and keeps it after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)

                // Set as soon as the download is queued, not when it finishes, so the file may not
                // exist yet.
                repository.contractFile.value = ContractFileMetadata(fileName)
            }
        }
    }


}
