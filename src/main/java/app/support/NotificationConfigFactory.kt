/*
 * Builds the notification settings that the upload library shows for a photo upload. Each state
 * (in progress, succeeded, failed and cancelled) gets a title and message pair read from the given
 * context's string resources. The success notice clears itself, while the failed and cancelled
 * notices clear when their action is tapped. The ringtone stays off.
 */
package app.support

import android.content.Context
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import sk.eltanor.mobile.zuch.R

/**
 * The library's default notification channel must be set before this runs, or the !! throws a
 * NullPointerException.
 */
val NotificationConfigFactory: (Context, String) -> UploadNotificationConfig = { context, uploadId ->
    UploadNotificationConfig(
        notificationChannelId = UploadServiceConfig.defaultNotificationChannel!!,
        isRingToneEnabled = false,
        progress = UploadNotificationStatusConfig(
            title = context.getString(R.string.photos_upload_progress_title),
            message = context.getString(R.string.photos_upload_progress_desc)
        ),
        success = UploadNotificationStatusConfig(
            title = context.getString(R.string.photos_upload_success_title),
            message = context.getString(R.string.photos_upload_success_desc),
            autoClear = true
        ),
        error = UploadNotificationStatusConfig(
            title = context.getString(R.string.photos_upload_error_title),
            message = context.getString(R.string.photos_upload_error_desc),
            clearOnAction = true
        ),
        cancelled = UploadNotificationStatusConfig(
            title = context.getString(R.string.photos_upload_cancelled_title),
            message = context.getString(R.string.photos_upload_cancelled_desc),
            clearOnAction = true
        )
    )
}
