// Replacement for the gotev upload service: the notifications shown while and after uploading.
package net.gotev.uploadservice.data

data class UploadNotificationConfig(
    val notificationChannelId: String,
    val isRingToneEnabled: Boolean,
    val progress: UploadNotificationStatusConfig,
    val success: UploadNotificationStatusConfig,
    val error: UploadNotificationStatusConfig,
    val cancelled: UploadNotificationStatusConfig
)

data class UploadNotificationStatusConfig(
    val title: String,
    val message: String,
    val clearOnAction: Boolean = false,
    val autoClear: Boolean = false
)
