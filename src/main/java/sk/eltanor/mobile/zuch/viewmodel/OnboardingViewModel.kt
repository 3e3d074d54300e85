package sk.eltanor.mobile.zuch.viewmodel

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.b_2
import app.repository.InitStreetsCoroutine
import app.repository.PostStringLambda
import app.repository.RefreshTokenCoroutine
import repository.SendVerificationCodeCoroutine
import app.repository.StreetsResponseHandler
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import kb.e0_2
import kb.o0_2
import oa.ObservableEvent
import sk.eltanor.mobile.zuch.data.model.ContractFileMetadata
import sk.eltanor.mobile.zuch.data.model.Street
import sk.eltanor.mobile.zuch.data.model.User

class OnboardingViewModel : BaseViewModel() {

    val isEnabled = getRepository().signalEvents

    val loadingState = getRepository().dataEvents
    var lastCheckResult: Boolean? = null

    val streets = getRepository().streams as MutableLiveData<java.util.ArrayList<Street>>
    val streetQuery = MutableLiveData<String>()
    val isBusy = MutableLiveData<Boolean>()
    val selectedStreet = getRepository().selectedStreet

    val phoneNumberData = getRepository().messageEvents
    val phoneNumberInput = MutableLiveData<String>()
    val gpsLocation = getRepository().gpsLocation
    val canSubmit = getRepository().refreshEvents

    val isSent = getRepository().booleanEvents

    val isContractReady = getRepository().sectionsLoaded
    val contractMetadata = getRepository().contractFile

    val cancelReason = MutableLiveData<String>()
    val isBanned = MutableLiveData<Boolean>()
    val isExpired = ObservableEvent<Boolean>()

    val currentAuthUser = getRepository().loadAuth0User()
    val authUserLiveData = getRepository().auth0UserLiveData
    val isLoading = ObservableEvent<Boolean>()
    var isPhoneVerified = getRepository().finishEvents


    /**
     * Step order matters because the first match wins: blocked (6), unverified email (1), mobile
     * explicitly false (2), banned, cancelled or expired request (3), approved (5), request
     * created with a name (4), then the fallbacks.
     */
    fun getOnboardingStep(): Int {
        when (getRepository().userLiveData?.value?.blocked) {
            true -> {
                return 6
            }
        }

        when (getRepository().loadAuth0User()?.emailVerified) {
            null, false -> {
                return 1
            }
        }
        // Only an explicit false returns 2 here. A null flag falls through to the request checks.
        when (getRepository().userLiveData?.value?.mobileNumberVerified) {
            false -> {
                return 2
            }
        }

        // Banned is checked before cancelled. Both return 3, but each sets a different flag for
        // the UI.
        if (null != getRepository().userLiveData?.value?.segmentRequest?.bannedTo) {
            isBanned.value = true
            return 3
        } else if (null != getRepository().userLiveData?.value?.segmentRequest?.cancelledDate) {
            // A reason that is already set is kept, so repeated calls do not overwrite it.
            if (null == cancelReason.value) {
                cancelReason.value = getRepository().userLiveData?.value?.segmentRequest?.cancelledReason
            }
            return 3
        }

        // An approved request returns 5 before the validation date is looked at, so it never
        // counts as expired.
        if (null != getRepository().userLiveData?.value?.segmentRequest?.approvedDate) {
            return 5
        }
        if (null != getRepository().userLiveData?.value?.segmentRequest?.requestValidationDate) {
            val isAfter: Boolean
            isAfter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The current time is taken at a fixed UTC+1 offset rather than the device zone.
                // The parsed date carries no zone.
                val now = LocalDateTime.now(ZoneOffset.ofHours(1))
                val aboutToExpire = LocalDateTime.parse(
                    getRepository().userLiveData?.value?.segmentRequest?.requestValidationDate!!,
                    DateTimeFormatter.ISO_DATE_TIME
                )
                now.isAfter(aboutToExpire)
            } else {
                val now = Date()
                val aboutToExpire: Date?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    aboutToExpire = Date.from(
                        LocalDateTime.parse(
                            getRepository().userLiveData?.value?.segmentRequest?.requestValidationDate!!,
                            DateTimeFormatter.ISO_DATE_TIME
                        )
                            .atZone(ZoneId.systemDefault())
                            .toInstant()
                    )
                } else {
                    // Patterns are tried in order and the first one that parses wins.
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
                                getRepository().userLiveData?.value?.segmentRequest?.requestValidationDate!!
                            )
                            break  // Break the loop if parsing is successful
                        } catch (e: ParseException) {
                            // Continue trying other formats
                        }
                    }
                    // The raw value is logged to Logcat and Crashlytics before the comparison
                    // runs.
                    if (parsedDate == null) {
                        val errorMessage =
                            "Error parsing date: ${getRepository().userLiveData?.value?.segmentRequest?.requestValidationDate!!}"
                        Log.e("DateUtils", errorMessage)
                        FirebaseCrashlytics.getInstance().log(errorMessage)
                    }
                    aboutToExpire = parsedDate
                }
                now.after(aboutToExpire)

            }

            if (isAfter) {
                isExpired.value = true
                return 3
            }
        }

        // Both the request creation date and the user's name are needed for step 4.
        if (null != getRepository().userLiveData?.value?.segmentRequest?.createdDate && null != getRepository().userLiveData?.value?.name)
            return 4

        when (getRepository().userLiveData?.value?.mobileNumberVerified) {
            true -> {
                return 3
            }
        }

        when (getRepository().loadAuth0User()?.emailVerified) {
            null, false -> {
                return 1
            }
        }
        return 2
    }

    fun getUser(): User {
        return getRepository().currentUser
    }

    /**
     * If streets are already loaded, completion is signalled with no network call. Otherwise they
     * are fetched.
     */
    fun checkSegments() {
        if (getRepository().streams.value != null) {
            getRepository().booleanEvents.value = true
        } else {
            getRepository().call(InitStreetsCoroutine(getRepository(), null), StreetsResponseHandler(getRepository()))
        }
    }

    fun startSync(context: Context) {
        b_2.j(o0_2.n, e0_2.b, 0, RefreshTokenCoroutine(getRepository(), context, null), 2, null)
    }

    fun sendVerificationCode(phoneNumber: String) {
        getRepository().call(
            SendVerificationCodeCoroutine(getRepository(), phoneNumber, null), PostStringLambda(
                getRepository(), phoneNumber
            )
        )
    }

    /**
     * Does nothing when the signed-in user has no access token.
     */
    fun downloadContract(context: Context, fileName: String) {
        getRepository().let { repository ->
            repository.auth0User?.auth0credentials?.accessToken?.let { accessToken ->
                val downloadUri =
                    Uri.parse("https://backend.example/zuch-be/rest/api/v1/maintainer-self/contract")
                val request = DownloadManager.Request(downloadUri)
                // DownloadManager makes the request itself, so the bearer token has to go in as a
                // header.
                request.addRequestHeader("Authorization", "Bearer $accessToken")
                // The file is saved to the public Downloads folder under the given name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)

                // The metadata is set as soon as the download is queued, before it finishes.
                repository.contractFile.value = ContractFileMetadata(fileName)
            }
        }
    }


}
