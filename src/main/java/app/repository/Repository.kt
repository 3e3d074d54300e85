/*
 * Holds the app's shared session state and observable data, and runs the remote calls that fill
 * it. Remote work goes through call, which runs a block on the IO dispatcher and hands success or
 * failure back on the main thread, where handlers update the LiveData and ObservableEvent fields
 * that screens observe. The signed-in Auth0 user is kept in memory and as JSON in shared
 * preferences under one key, which saveAuth0User writes, loadAuth0User reads back and logout
 * removes. Free sections are downloaded to a file until one download succeeds, its URI is
 * published, and only then are booked sections requested.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.auth0.android.authentication.AuthenticationAPIClient
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URI
import java.util.concurrent.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.ObservableEvent
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.network.ApiClient
import app.network.ApiResult
import app.network.CancelMaintenanceCall
import app.network.GetFreeSectionsCall
import app.network.GetSectionCall
import sk.eltanor.mobile.zuch.data.model.Auth0User
import sk.eltanor.mobile.zuch.data.model.ContractFileMetadata
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import sk.eltanor.mobile.zuch.data.model.Segment
import sk.eltanor.mobile.zuch.data.model.Street
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.data.model.VersionResponse
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.Photo
import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

class Repository(val context: Context) : KoinComponent {

    companion object {
        /**
         * Starting value of gpsLocation, so observers receive coordinates before anything else is
         * posted to it.
         */
        @JvmField val DEFAULT_LOCATION = GpsCoordinates(48.720222, 21.258106)
    }

    var auth0User: Auth0User? = null
    @JvmField var currentUser: User? = null
    @JvmField var mobileNumber: String? = null
    val askedRating = MutableLiveData(false)

    /**
     * Each service below is looked up from Koin on first read and then kept; the NONE mode skips
     * the locking that lazy does by default.
     */
    val remoteService: ApiClient by lazy(LazyThreadSafetyMode.NONE) {
        get<ApiClient>()
    }

    val storage: PhotoStorage by lazy(LazyThreadSafetyMode.NONE) {
        get<PhotoStorage>()
    }

    internal val authenticationClient: AuthenticationAPIClient by lazy(LazyThreadSafetyMode.NONE) {
        get<AuthenticationAPIClient>()
    }

    val auth0UserLiveData = MutableLiveData<Auth0User>()
    internal val semaphore = Semaphore(1)

    val renewalEvents = ObservableEvent<Boolean>()
    val streets = MutableLiveData<ArrayList<Street>>(null)
    val freeSectionsUri = MutableLiveData<URI>(null)
    val bookedSectionsUri = MutableLiveData<URI>(null)
    val gpsLocation = ObservableEvent<GpsCoordinates>().apply { value = DEFAULT_LOCATION }
    val errorEvents = ObservableEvent<ApiResult.Failure>()
    val verificationCodeSent = ObservableEvent<String>()
    val streetsLoadedEvents = ObservableEvent<Boolean>()
    val selectedStreet = ObservableEvent<Street>()
    @JvmField var houseNumber = ""

    val refreshEvents = ObservableEvent<Boolean>()
    val codeCheckEvents = ObservableEvent<Boolean>()
    val sectionsLoaded = ObservableEvent<Boolean>()
    @JvmField val userLiveData = MutableLiveData<User>()
    val contractFile = ObservableEvent<ContractFileMetadata>()
    @JvmField val photos = MutableLiveData<List<Photo>>()
    val sectionGeometryJson = ObservableEvent<String>()

    @JvmField val maintenanceRequest = MutableLiveData<MaintenanceRequest>()
    val materialOrderRequest = MutableLiveData<MaterialOrderRequest>()
    @JvmField val delegatedRequest = MutableLiveData<DelegatedMaintenanceRequest>()

    @JvmField val maintenanceLog = MutableLiveData<MaintenanceLog>()
    val maintenanceStarted = ObservableEvent<Boolean>()
    val maintenanceCancelled = ObservableEvent<Boolean>()
    val maintenanceDelegated = ObservableEvent<Boolean>()
    val noSection = ObservableEvent<Boolean>()

    val worklogs = MutableLiveData<ArrayList<Worklog>>()
    val gritBagCount = MutableLiveData<Int>()
    val isGritRequest = MutableLiveData<Boolean>()
    val deliveryConfirmed = ObservableEvent<Boolean>()
    val finishEvents = ObservableEvent<Boolean>()

    /**
     * Keeps currentUser, mobileNumber and userLiveData in step, and a null user clears all three;
     * postValue lets this run from any thread.
     */
    fun updateUser(user: User?) {
        currentUser = user
        mobileNumber = user?.mobileNumber
        userLiveData.postValue(user)
    }

    /**
     * Copies the body to path in 4 KiB chunks and returns the resulting file size. For example, a
     * 10,000-byte body is read as 4096, 4096 and 1808 bytes and returns 10000. use closes the
     * output stream and finally closes the input.
     */
    internal fun writeResponseToFile(response: ResponseBody, path: String): Long {
        var stream: InputStream? = null
        var size = 0L
        try {
            stream = response.source().inputStream()
            FileOutputStream(path).use { out ->
                val buffer = ByteArray(4 * 1024)
                var read: Int
                while (stream.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
                size = out.channel.size()
                out.flush()
            }
        } catch (e: Exception) {
            // Write failures are not thrown; the size stays 0 unless the copy completed, which the
            // callers check.
        } finally {
            stream?.close()
        }
        return size
    }

    @JvmOverloads
    fun <T> call(
        block: suspend () -> ApiResult<T>,
        onSuccess: (ApiResult.Success<T>) -> Unit,
        onError: ((ApiResult.Failure) -> Boolean)? = null,
        showError: Boolean = true
    ) {
        // Each call starts its own coroutine on the IO dispatcher. Switching to Main before
        // dispatching lets handlers set LiveData values directly, as loadSections does.
        CoroutineScope(Dispatchers.IO).launch {
            val result = block()
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.Success -> onSuccess(result)
                    is ApiResult.Failure -> {
                        // onError returns true when it has consumed the failure. With no onError,
                        // handled is false, so the failure reaches errorEvents whenever showError
                        // is true.
                        val handled = onError?.invoke(result) ?: false
                        if (!handled && showError) {
                            errorEvents.postValue(result)
                        }
                    }
                }
            }
        }
    }

    @JvmOverloads
    fun loadCurrentMaintenance(
        onSuccess: ((Int) -> Unit)? = null,
        onEmpty: (() -> Unit)? = null,
        refreshRequested: Boolean = true
    ) {
        // Errors are surfaced only when refreshRequested is true, so a call with refreshRequested
        // false fails without posting to errorEvents.
        call(
            block = { getCurrentMaintenance() },
            onSuccess = MaintenanceResponseHandler(this, refreshRequested, onSuccess, onEmpty),
            showError = refreshRequested
        )
    }

    fun checkVersion(
        version: String,
        onSuccess: (ApiResult.Success<VersionResponse>) -> Unit,
        onError: (ApiResult.Failure) -> Boolean
    ) = call(CheckVersionAction(this, version), onSuccess, onError)

    /** [result] gets true while a maintenance is in progress. */
    fun checkCurrentMaintenance(result: MutableLiveData<Boolean>) =
        call(CheckCurrentMaintenanceAction(this), MaintenanceFinishHandler(result, this))

    fun cancelMaintenance(id: Int, note: String) {
        // The id is sent as a string. On success the held maintenance log is cleared before the
        // cancellation event is posted.
        call(
            block = { remoteService.callApi(CancelMaintenanceCall(remoteService, id.toString(), note)) },
            onSuccess = {
                maintenanceLog.postValue(null)
                maintenanceCancelled.postValue(true)
            }
        )
    }


    /**
     * Clears the in-memory user and deletes the persisted Auth0 JSON, so a later loadAuth0User
     * returns null. Setting userLiveData.value directly requires the main thread.
     */
    fun logout() {
        auth0User = null
        userLiveData.value = null
        currentUser = null
        mobileNumber = null
        storage.sharedPreferences.edit().remove("temp_data").apply()
    }

    /**
     * Returns the in-memory user if set; otherwise it parses the JSON saved by saveAuth0User. A
     * stored user without an access token is rejected. A null result leaves auth0User null, so the
     * next call reads preferences again.
     */
    fun loadAuth0User(): Auth0User? {
        var user = auth0User
        if (user == null) {
            val prefs = storage
            val json = prefs.sharedPreferences.getString("temp_data", null)
            user = if (!json.isNullOrEmpty()) {
                val loaded = prefs.gson.fromJson(json, Auth0User::class.java)
                if (loaded.auth0credentials?.accessToken != null) loaded else null
            } else null
            auth0User = user
        }
        return user
    }

    fun loadSectionGeometry(sectionId: String) {
        call(
            block = { remoteService.callApi(GetSectionCall(remoteService, sectionId)) },
            onSuccess = { result ->
                val segment = result.value as Segment
                val geometry = segment.geometry
                val coordinates = ArrayList<Point>()
                for (point in geometry.coordinates) {
                    // Each coordinate pair is read as longitude first, then latitude, as
                    // Point.fromLngLat expects. The points form a LineString that is posted as
                    // GeoJSON text.
                    coordinates.add(Point.fromLngLat(point[0].toDouble(), point[1].toDouble()))
                }
                val lineString = LineString.fromLngLats(coordinates)
                sectionGeometryJson.postValue(lineString.toJson())
            }
        )
    }

    fun loadSections() {
        // Once the free sections file has been published, later calls only signal completion and
        // skip both downloads.
        if (freeSectionsUri.value != null) {
            sectionsLoaded.postValue(true)
            return
        }
        // Booked sections are requested only after the free sections file is saved and its URI is
        // set.
        call(
            block = { remoteService.callApi(GetFreeSectionsCall(remoteService)) },
            onSuccess = { result ->
                val filePath = context.filesDir.path + "/freesections.json"
                val response = result.value.body()!!
                // A failed copy (size 0) publishes no URI but an error, so the next load downloads
                // the sections again.
                if (writeResponseToFile(response, filePath) == 0L) {
                    // Setting value rather than calling postValue works here because call runs
                    // onSuccess on the main thread. Because this path returns before the URI is
                    // set, the guard in loadSections does not trip on the next call.
                    errorEvents.value = ApiResult.Failure()
                    return@call
                }
                freeSectionsUri.value = File(filePath).toURI()
                call(
                    block = GetSectionsAction(this),
                    onSuccess = BookedSectionsHandler(this)
                )
            }
        )
    }

    /**
     * Caches the user in memory, notifies observers and persists it as JSON under the key that
     * loadAuth0User reads and logout deletes.
     */
    fun saveAuth0User(auth0User: Auth0User) {
        this.auth0User = auth0User
        auth0UserLiveData.postValue(auth0User)
        val prefs = storage
        val json = prefs.gson.toJson(auth0User)
        prefs.sharedPreferences.edit().putString("temp_data", json).apply()
    }

    /**
     * Null or empty input leaves any previously saved email in place.
     */
    fun saveEmail(email: String?) {
        if (!email.isNullOrEmpty()) {
            storage.sharedPreferences.edit().putString("email", email).apply()
        }
    }

}
