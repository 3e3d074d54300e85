/*
 * Adapts the upload library's request observer to two callbacks. A successful server response runs
 * the success handler, and an upload error passes its exception to the error handler. Progress,
 * completion and completion while not observing are ignored.
 */
package app.support

import android.content.Context
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

class UploadObserver(
    val onErrorHandler: (Throwable) -> Unit,
    val onSuccessHandler: () -> Unit
) : RequestObserverDelegate {

    override fun onProgress(context: Context, uploadInfo: UploadInfo) {}

    override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
        onSuccessHandler.invoke()
    }

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        onErrorHandler.invoke(exception)
    }

    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {}

    override fun onCompletedWhileNotObserving() {}
}
