// Replacement for the gotev upload service's MultipartUploadRequest: sends the files as one
// multipart/form-data request through OkHttp on a background thread, shows the configured
// notifications and reports to the subscribed RequestObserver. When the Java system property
// `zuch.backend.url` is set, the URL's scheme, host and port are mapped to it.
package net.gotev.uploadservice.protocols.multipart

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.concurrent.thread
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class MultipartUploadRequest(context: Context, private val serverUrl: String) {
    private class FilePart(val path: String, val parameterName: String, val fileName: String, val contentType: String)

    private val context = context.applicationContext
    private var method = "POST"
    private val headers = LinkedHashMap<String, String>()
    private val files = ArrayList<FilePart>()
    private var autoDelete = false
    private var notificationConfig: ((Context, String) -> UploadNotificationConfig)? = null

    fun setMethod(method: String) = apply { this.method = method.uppercase() }

    fun setBearerAuth(bearerToken: String) = apply { headers["Authorization"] = "Bearer $bearerToken" }

    fun setNotificationConfig(config: (context: Context, uploadId: String) -> UploadNotificationConfig) =
        apply { notificationConfig = config }

    fun addFileToUpload(
        filePath: String,
        parameterName: String,
        fileName: String = File(filePath).name,
        contentType: String = "application/octet-stream"
    ) = apply { files.add(FilePart(filePath, parameterName, fileName, contentType)) }

    fun setAutoDeleteFilesAfterSuccessfulUpload(autoDelete: Boolean) = apply { this.autoDelete = autoDelete }

    /** Starts the upload; its events go to [observer]. Returns the upload id. */
    fun subscribe(observer: RequestObserver): String {
        val uploadId = UUID.randomUUID().toString()
        val info = UploadInfo(uploadId)
        val notifications = notificationConfig?.invoke(context, uploadId)
        val main = Handler(Looper.getMainLooper())
        observer.subscribe(uploadId)
        notify(uploadId, notifications, notifications?.progress)
        main.post { observer.dispatch(info, false) { onProgress(it, info) } }
        // Each upload runs once on a plain thread with no retry, unlike the library, which runs
        // uploads inside its UploadService and retries failed ones.
        thread(name = "upload-$uploadId") {
            try {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    files.forEach {
                        addFormDataPart(it.parameterName, it.fileName,
                            File(it.path).asRequestBody(it.contentType.toMediaTypeOrNull()))
                    }
                }.build()
                val request = Request.Builder().url(mapped(serverUrl)).method(method, body)
                    .apply { headers.forEach { (name, value) -> header(name, value) } }.build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code}")
                    if (autoDelete) files.forEach { File(it.path).delete() }
                    notify(uploadId, notifications, notifications?.success)
                    // The delegate gets an empty ServerResponse, where the library passes the
                    // server's status code, body and headers.
                    main.post { observer.dispatch(info, true) { onSuccess(it, info, ServerResponse()) } }
                }
            } catch (e: Exception) {
                notify(uploadId, notifications, notifications?.error)
                main.post { observer.dispatch(info, true) { onError(it, info, e) } }
            }
        }
        return uploadId
    }

    private fun notify(uploadId: String, config: UploadNotificationConfig?, status: UploadNotificationStatusConfig?) {
        if (config == null || status == null) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (status.autoClear) return manager.cancel(uploadId.hashCode())
        manager.notify(uploadId.hashCode(), NotificationCompat.Builder(context, config.notificationChannelId)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(status.title)
            .setContentText(status.message)
            .setAutoCancel(status.clearOnAction)
            .build())
    }

    private companion object {
        val client by lazy { OkHttpClient() }

        /**
         * The library has no such rewrite: here scheme, host and port come from the
         * zuch.backend.url system property when it is set, while path and query stay as given.
         */
        fun mapped(url: String) = url.toHttpUrl().let { target ->
            val backend = System.getProperty("zuch.backend.url")?.toHttpUrl() ?: return@let target
            target.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
        }
    }
}
