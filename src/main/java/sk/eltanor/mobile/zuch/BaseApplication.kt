/*
 * Sets up process-wide services once when the application starts: a StrictMode VM policy, Koin
 * dependency injection with the data and network modules, Fresco image loading, and the upload
 * service. On Android O and later it first registers a notification channel, and the upload
 * service is then given that channel's id.
 */
package sk.eltanor.mobile.zuch

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.StrictMode
import com.facebook.drawee.backends.pipeline.Fresco
import net.gotev.uploadservice.UploadServiceConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.di.AppModules

class BaseApplication: Application() {
    override fun onCreate() {
        super.onCreate()

        // The builder has no detections enabled, so this VM policy checks nothing.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        startKoin {
            androidContext(this@BaseApplication)
            modules(AppModules.dataModule, AppModules.networkModule)
        }
        Fresco.initialize(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This channel id must match the one passed to UploadServiceConfig below.
            val uploadChannel = NotificationChannel("ZuchUploadChannel", name, importance)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(uploadChannel)
        }

        UploadServiceConfig.initialize(this, "ZuchUploadChannel", false)
    }}
