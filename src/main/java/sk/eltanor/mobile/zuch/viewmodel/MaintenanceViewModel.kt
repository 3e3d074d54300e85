/*
 * Drives the maintenance screen. Most fields re-expose the repository's live data and events,
 * while photosUploaded, showRateDialog and ratingEvent are created here. Uploading writes two JSON
 * side files from the stored photo list, then sends them together with the photos in one multipart
 * POST. The upload observer is bound to the activity; on success it clears the maintenance state
 * and the cached photos, and on error it posts a failure.
 */
package sk.eltanor.mobile.zuch.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import app.repository.ConfirmPendingMaterialDeliveryAction
import app.repository.SuccessFlagHandler
import app.repository.UnprocessableErrorHandler
import androidx.appcompat.app.AppCompatActivity
import app.support.NotificationConfigFactory
import app.support.RejectAllFilter
import app.support.UploadObserver
import livedata.ObservableEvent
import java.io.File
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import org.json.JSONArray
import org.json.JSONObject
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.Photo

class MaintenanceViewModel : BaseViewModel() {
    val maintenanceLog: MutableLiveData<MaintenanceLog> = repository.maintenanceLog
    val maintenanceStarted: ObservableEvent<Boolean> = repository.maintenanceStarted
    val maintenanceCancelled: ObservableEvent<Boolean> = repository.maintenanceCancelled

    val photos: MutableLiveData<List<Photo>> = repository.photos
    val maintenanceRequest: MutableLiveData<MaintenanceRequest> = repository.maintenanceRequest
    val materialOrder: MutableLiveData<MaterialOrderRequest> = repository.materialOrderRequest

    val photosUploaded = ObservableEvent<Boolean>()
    val showRateDialog = ObservableEvent<Boolean>()
    val noSection: ObservableEvent<Boolean> = repository.noSection
    val maintenanceDelegated: ObservableEvent<Boolean> = repository.maintenanceDelegated
    var gritBagCount: MutableLiveData<Int> = repository.gritBagCount
    var deliveryConfirmed: ObservableEvent<Boolean> = repository.deliveryConfirmed
    var lastSyncTime: Long = 0
    var remindingOff = false
    var ratingEvent = ObservableEvent<Boolean>()

    fun confirmMaterialDelivery() {
        repository.call(
            ConfirmPendingMaterialDeliveryAction(repository),
            SuccessFlagHandler(repository),
            UnprocessableErrorHandler(repository)
        )
    }

    fun disableRating() {
        // Stores a flag under "disable_rating" in the repository's shared preferences.
        repository.storage.sharedPreferences.edit().putBoolean("disable_rating", true).apply()
    }

    /**
     * Deletes files in filesDir whose names start with the photo prefix, then drops the stored
     * "photos" list. If the directory listing returns null, no files are deleted.
     */
    fun clearPhotoCache(context: Context) {
        // Delete the app's ZIMNA_UDRZBA_ files
        val filesDir = context.filesDir

        if (filesDir.exists() && filesDir.isDirectory) {
            filesDir.list()
                    ?.filter { it.startsWith("ZIMNA_UDRZBA_") }
                    ?.forEach { File(filesDir, it).delete() }
        }

        // Clear the stored photo list
        repository.storage.sharedPreferences.edit().remove("photos").apply()
    }

    fun uploadPhotos(activity: AppCompatActivity, accessToken: String, logId: Int?) {
        // The list is read once, and the same order feeds both JSON arrays and the photo parts, so
        // entry i of photoTypes and of gpsList belongs to the i-th photo.
        val photos = repository.storage.photos

        // postValue is used because upload callbacks can run off the main thread. Posting null
        // clears the current log, request and delegated request before success is signalled.
        val onSuccess = {
            repository.maintenanceLog.postValue(null)
            repository.maintenanceRequest.postValue(null)
            repository.delegatedRequest.postValue(null)
            photosUploaded.postValue(true)
            clearPhotoCache(activity)
        }

        // Wraps the throwable into the shared errorEvents stream and reports the upload as failed.
        val onError = { error: Throwable ->
            errorEvents.postValue(ApiResult.Failure(throwable = error))
            photosUploaded.postValue(false)
        }

        try {
            // Metadata
            activity.openFileOutput("photos_metadata.json", Context.MODE_PRIVATE).apply {
                // With two photos this writes an array of their two type strings, e.g. ["A","B"],
                // using each type's toString.
                write(JSONArray(photos.map { it.type.toString() }).toString().toByteArray())
                close()
            }

            activity.openFileOutput("photos_gps.json", Context.MODE_PRIVATE).apply {
                // A photo without coordinates becomes a JSON null, so the array length always
                // equals the photo count, e.g. [{"lat":48.1,"lon":17.1},null].
                write(JSONArray(photos.map {
                    if (it.gpsCoordinates != null) {
                        JSONObject().apply {
                            put("lat", it.gpsCoordinates!!.lat)
                            put("lon", it.gpsCoordinates!!.lon)
                        }
                    } else null
                }).toString().toByteArray())
                close()
            }
        } catch (e: Exception) {
            // The upload goes ahead even if the metadata files could not be written
        }

        // logId is inserted into the path with toString, so a null id appears as the text "null".
        // The access token goes in a bearer Authorization header.
        MultipartUploadRequest(
            activity, "https://api.example/backend/rest/api/v1/" +
                    "maintenance-logs/{id}/photos".replace("{id}", logId.toString())
        )
            .setMethod("POST")
            .setBearerAuth(accessToken)
            .setNotificationConfig(NotificationConfigFactory)
            .addFileToUpload(
                activity.filesDir.absolutePath + "/photos_metadata.json",
                "photoTypes",
                contentType = "application/json"
            )
            .addFileToUpload(
                activity.filesDir.absolutePath + "/photos_gps.json",
                "gpsList",
                contentType = "application/json"
            ).apply {
                // Each photo is its own part under the same field name "photos". The later option
                // asks the library to delete the uploaded files once the upload succeeds.
                photos.forEach {
                    addFileToUpload(it.path, "photos", contentType = "image/jpeg")
                }
            }.apply { setAutoDeleteFilesAfterSuccessfulUpload(true) }
            .subscribe(RequestObserver(activity, activity, UploadObserver(
                onError,
                onSuccessHandler = onSuccess
            ), RejectAllFilter))
    }
}
