// Replacement for the gotev upload service: hands the events of the uploads it accepts to the
// delegate on the main thread while its lifecycle owner lives.
package net.gotev.uploadservice.observer.request

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.gotev.uploadservice.data.UploadInfo

class RequestObserver(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val delegate: RequestObserverDelegate,
    private var shouldAcceptEventsFrom: (UploadInfo) -> Boolean = { true }
) {
    /** From now on only the events of this upload are accepted. */
    fun subscribe(uploadId: String) {
        // Takes the id, where the library's subscribe takes the request itself.
        shouldAcceptEventsFrom = { it.uploadId == uploadId }
    }

    internal fun dispatch(info: UploadInfo, completed: Boolean, event: RequestObserverDelegate.(Context) -> Unit) {
        if (!shouldAcceptEventsFrom(info)) return
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            if (completed) delegate.onCompletedWhileNotObserving()
            return
        }
        delegate.event(context)
        if (completed) delegate.onCompleted(context, info)
    }
}
