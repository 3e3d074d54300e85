/*
 * A no-op completion listener for media scans: onScanCompleted ignores the path and URI it gets,
 * and one shared INSTANCE can be passed wherever such a listener is required.
 */
package maintenance;

import android.media.MediaScannerConnection;
import android.net.Uri;

import sk.eltanor.mobile.zuch.ui.fragment.maintenance.PhotoListFragment;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        int i = PhotoListFragment.DEFAULT_INDEX;
    }
}
