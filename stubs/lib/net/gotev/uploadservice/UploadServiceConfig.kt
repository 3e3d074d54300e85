// Replacement for the gotev upload service (net.gotev:uploadservice): its global configuration.
package net.gotev.uploadservice

import android.app.Application

object UploadServiceConfig {
    /** The notification channel the upload notifications are posted on. */
    @JvmStatic
    var defaultNotificationChannel: String? = null

    @JvmStatic
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        // Only the channel is kept; the library also uses the context and debug flag.
        this.defaultNotificationChannel = defaultNotificationChannel
    }
}
