// Host side of the start: runs the app in its host here, Robolectric, the way a device would. It starts
// the backend stand-in and points the app at it, launches MainActivity, follows every activity the app
// starts (AuthActivity, the Lock stand-in's login screen, MainActivity again), types into the login
// screen, and reads what the screen shows. It stands in for the device and its user, nothing more.
package standin.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.auth0.android.Auth0Tenant
import com.auth0.android.lock.LockActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowDialog
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.activity.MainActivity
import standin.backend.BackendServer
import standin.keystore.AndroidKeyStoreProvider

class AppRunner {
    val server = BackendServer(Auth0Tenant::emailOf)
    private val started = mutableListOf<Activity>()

    init {
        AndroidKeyStoreProvider.install()
        // A new process: FileProvider keeps no paths of an earlier app data directory.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        System.setProperty("zuch.backend.url", server.url)
    }

    /** The activity on top: the last one started that has not finished. */
    val activity: Activity get() = started.last { !it.isFinishing && !it.isDestroyed }

    /** Launches the app as the launcher does, then follows it until the screen settles. */
    fun launch(): Activity {
        started += Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return settle()
    }

    /** Signs in (or up) on the Lock stand-in's login screen, then follows the app until it settles. */
    fun signIn(email: String, password: String = "heslo123", signUp: Boolean = true): Activity {
        val lock = activity as LockActivity
        lock.findViewById<EditText>(R.id.com_auth0_lock_email).setText(email)
        lock.findViewById<EditText>(R.id.com_auth0_lock_password).setText(password)
        lock.findViewById<View>(if (signUp) R.id.com_auth0_lock_sign_up else R.id.com_auth0_lock_log_in).performClick()
        return settle()
    }

    /**
     * Runs the main looper (the backend answers on other threads) and builds each activity the app
     * starts, until nothing more is started, no progress bar shows and the visible texts have not
     * changed for a while.
     */
    fun settle(quietMillis: Long = 600, maxMillis: Long = 15_000): Activity {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + maxMillis
        var last = emptyList<String>()
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedActivity
            if (intent?.component != null && intent.component!!.packageName == app.packageName) {
                if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) started.filter { !it.isDestroyed }.forEach(::close)
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                started += Robolectric.buildActivity(type, intent).setup().get()
                quietSince = System.currentTimeMillis()
                continue
            }
            val now = texts()
            if (now != last) {
                last = now
                quietSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - quietSince >= quietMillis && !loading()) break
            Thread.sleep(20)
        }
        return activity
    }

    private fun loading(v: View = activity.window.decorView): Boolean = v.visibility == View.VISIBLE &&
        (v is ProgressBar || v is ViewGroup && (0 until v.childCount).any { loading(v.getChildAt(it)) })

    /** The texts the screen shows, top to bottom as the views are laid out in their tree. */
    fun texts(root: View = activity.window.decorView): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) {
                val text = (v.text?.toString() ?: "").ifEmpty { if (v is EditText) v.hint?.toString() ?: "" else "" }
                if (text.isNotBlank()) out += text.trim()
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Draws the screen into a PNG; false where the host's graphics cannot draw. */
    fun png(file: File): Boolean = try {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Throwable) {
        false
    }

    fun stop() {
        server.stop()
        System.clearProperty("zuch.backend.url")
    }

    /** Finishes [activity] and takes it through pause, stop and destroy, as the system does when its task is cleared. */
    private fun close(activity: Activity) {
        val instrumentation = ShadowInstrumentation.getInstrumentation()
        activity.finish()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnStop(activity)
        instrumentation.callActivityOnDestroy(activity)
    }

    /** The view with this id on the dialog on top, else on the screen. */
    fun <T : View> view(id: Int): T = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<T>(id)
        ?: activity.findViewById(id) ?: error("no view ${activity.resources.getResourceEntryName(id)} shown")

    /** Taps the view with this id, then follows the app until it settles. */
    fun tap(id: Int): Activity {
        view<View>(id).performClick()
        return settle()
    }

    /** Types into the field with this id. */
    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert on top, then settles. */
    fun press(which: Int): Activity {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            else -> error("no alert shown")
        }
        return settle()
    }

    /** Pulls the refresh layout with this id down as far as it starts a refresh, then settles. */
    fun pull(id: Int): Activity {
        val layout = view<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(id)
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
        // On a device the listener is reached only by dragging past the trigger distance; here the
        // spinner is set and the listener called directly.
        layout.isRefreshing = true
        listener.onRefresh()
        return settle()
    }

    /** The camera app: writes a photo where the app's last capture intent asks, returns OK, then settles. */
    fun takePhoto(jpeg: ByteArray = java.io.ByteArrayOutputStream().also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
    }.toByteArray()): Activity {
        val request = shadowOf(activity).nextStartedActivityForResult
        check(request?.intent?.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE) { "no photo asked for" }
        @Suppress("DEPRECATION")
        val uri = request.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // The app's FileProvider maps content://<package>.photos/photos/<name> to files/<name> (xml/photo_paths).
        File(activity.filesDir, uri.path!!.removePrefix("/photos/")).writeBytes(jpeg)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        return settle()
    }

    /** The app's process is killed and started again: every activity is closed, the application created anew, the app launched. */
    fun restart(): Activity {
        started.filter { !it.isDestroyed }.forEach(::close)
        org.koin.core.context.stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        return launch()
    }

    /** Slides the slide-to-act control with this id to its end, then follows the app until it settles. */
    fun slide(id: Int): Activity {
        val slider = view<com.ncorti.slidetoact.SlideToActView>(id)
        // Calls the completion listener straight away; on a device it fires only once the thumb
        // has been dragged to the end.
        slider.onSlideCompleteListener?.onSlideComplete(slider)
        return settle()
    }

    /** The fragment the nav host shows. */
    val screen: androidx.fragment.app.Fragment get() =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment!!

    /** Taps the map view with this id where it shows the given coordinates (down and up at that pixel). */
    fun tapMap(id: Int, lat: Double, lon: Double, map: com.mapbox.mapboxsdk.maps.MapboxMap): Activity {
        val at = map.projection.toScreenLocation(com.mapbox.mapboxsdk.geometry.LatLng(lat, lon))
        val view = activity.findViewById<View>(id)
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        return settle()
    }

    /** Clicks the view with this id and returns the intent it sends to another app, if any. */
    fun tapForIntent(id: Int): android.content.Intent? {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }
}
